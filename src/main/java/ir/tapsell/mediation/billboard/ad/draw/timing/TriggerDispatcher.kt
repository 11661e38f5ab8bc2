/*
 * Turns a TriggerTime description into a delayed Runnable run through the shared
 * DelayedTaskScheduler. schedule picks the starting point: right away for Exact, when a video
 * reaches a playback position for VideoRelative, or when an element of the ad appears, disappears
 * or is clicked for ElementRelative. Each path then calls scheduleWithDelay, which stores the task
 * under the trigger's identifier, arms the scheduler, and registers listeners chosen by the
 * TriggerSource, each built with this dispatcher and the task id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.forAd
import ir.tapsell.core.utils.common.Clock
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.AdElementStore
import ir.tapsell.mediation.billboard.AdEndTriggerAction
import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.AdPauseTriggerAction
import ir.tapsell.mediation.billboard.AdResumeTriggerAction
import ir.tapsell.mediation.billboard.DelayedTaskScheduler
import ir.tapsell.mediation.billboard.ElementAppearWatcher
import ir.tapsell.mediation.billboard.ElementClickWatcher
import ir.tapsell.mediation.billboard.ElementDisappearWatcher
import ir.tapsell.mediation.billboard.ElementHideTriggerAction
import ir.tapsell.mediation.billboard.ElementHideWatcher
import ir.tapsell.mediation.billboard.ElementRemoveTriggerAction
import ir.tapsell.mediation.billboard.ElementRemoveWatcher
import ir.tapsell.mediation.billboard.ElementShowTriggerAction
import ir.tapsell.mediation.billboard.ElementShowWatcher
import ir.tapsell.mediation.billboard.ElementStateNotifier
import ir.tapsell.mediation.billboard.ListenerRegistry
import ir.tapsell.mediation.billboard.PlaybackPositionWatcher
import ir.tapsell.mediation.billboard.ScheduledTaskTrigger
import ir.tapsell.mediation.billboard.ViewEndTriggerAction
import ir.tapsell.mediation.billboard.ViewHideTriggerAction
import ir.tapsell.mediation.billboard.ViewPauseTriggerAction
import ir.tapsell.mediation.billboard.ViewResumeTriggerAction
import ir.tapsell.mediation.billboard.AdStateWaiter

/**
 * The three notifiers are only read, to register listeners and watchers; stateFullScheduler is
 * shared state whose tasks map, keyed by task id, holds the ScheduledTask entries written here.
 */
class TriggerDispatcher(
    val adStateNotifier: AdEventHub,
    val elementStateNotifier: ElementStateNotifier,
    val videoPlaybackNotifier: AdElementStore,
    val stateFullScheduler: DelayedTaskScheduler,
) {

    /**
     * Decides which set of lifecycle listeners scheduleWithDelay registers for a task;
     * ElementSource also carries the element tag handed to its watchers.
     */
    sealed interface TriggerSource {
        object AdSource : TriggerSource
        object ViewSource : TriggerSource
        data class ElementSource(val tag: String) : TriggerSource
    }

    private fun scheduleWithDelay(id: String, triggerSource: TriggerSource, billboardAdId: String, delay: Time, todo: Runnable) {
        val scheduler = stateFullScheduler
        // A task scheduled again under the same id replaces the pending one
        val previous = scheduler.tasks.remove(id)
        // cancel is called only when the map held an entry, so the first scheduling of an id skips
        // it.
        if (previous != null) {
            scheduler.cancel(id)
        }
        // The entry, with its Clock.now() start time and delay, is in the map before the scheduler
        // is armed with a ScheduledTaskTrigger holding the same scheduler and id.
        scheduler.tasks[id] = DelayedTaskScheduler.ScheduledTask(todo, Clock.now(), delay)
        scheduler.schedule(id, delay, ScheduledTaskTrigger(scheduler, id))

        // Listeners are added on every call and keyed by billboardAdId; ViewSource shares the
        // ad-end list with AdSource but uses the view hide, pause and resume lists.
        when (triggerSource) {
            TriggerSource.AdSource -> {
                ListenerRegistry.add(adStateNotifier.adEndListeners, billboardAdId, AdEndTriggerAction(this, id))
                ListenerRegistry.add(adStateNotifier.adPauseListeners, billboardAdId, AdPauseTriggerAction(this, id))
                ListenerRegistry.add(adStateNotifier.adResumeListeners, billboardAdId, AdResumeTriggerAction(this, id))
            }
            TriggerSource.ViewSource -> {
                ListenerRegistry.add(adStateNotifier.adEndListeners, billboardAdId, ViewEndTriggerAction(this, id))
                ListenerRegistry.add(adStateNotifier.viewHideListeners, billboardAdId, ViewHideTriggerAction(this, id))
                ListenerRegistry.add(adStateNotifier.viewPauseListeners, billboardAdId, ViewPauseTriggerAction(this, id))
                ListenerRegistry.add(adStateNotifier.viewResumeListeners, billboardAdId, ViewResumeTriggerAction(this, id))
            }

            is TriggerSource.ElementSource -> {
                // Each element watcher is given the tag alongside its action and observes this
                // ad's remove, hide or show stream.
                val tag = triggerSource.tag
                elementStateNotifier.removeEvents.forAd(billboardAdId)
                    .observe(ElementRemoveWatcher(tag, ElementRemoveTriggerAction(this, id)))
                elementStateNotifier.hideEvents.forAd(billboardAdId)
                    .observe(ElementHideWatcher(tag, ElementHideTriggerAction(this, id)))
                elementStateNotifier.showEvents.forAd(billboardAdId)
                    .observe(ElementShowWatcher(tag, ElementShowTriggerAction(this, id)))
            }
        }
    }

    /**
     * The trigger's identifier becomes the task id, so scheduling the same trigger again replaces
     * its pending task.
     */
    fun schedule(triggerTime: TriggerTime, adId: String, source: TriggerSource, todo: Runnable) {
        when (triggerTime) {
            is TriggerTime.Exact -> {
                scheduleWithDelay(triggerTime.identifier, source, adId, triggerTime.delay, todo)
            }
            is TriggerTime.VideoRelative -> {
                val videoTag = triggerTime.videoTag
                val playbackPosition = triggerTime.position
                // The position is checked when the watcher fires: Complete starts a further delay
                // under the trigger's identifier, while any other position runs the runnable at
                // once inside that callback.
                val onPosition = {
                    val position = triggerTime.position
                    if (position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
                        scheduleWithDelay(triggerTime.identifier, source, adId, position.delay, todo)
                    } else {
                        todo.run()
                    }
                }
                // If the ad has no videos, or none with this tag, nothing is enqueued and the
                // trigger never fires.
                val video = videoPlaybackNotifier.videos[adId]?.firstOrNull { it.tag == videoTag }
                video?.positionObservers?.enqueue(PlaybackPositionWatcher(playbackPosition, video, onPosition))
            }
            is TriggerTime.ElementRelative -> {
                // Each state observes its own event stream for the ad and starts triggerTime.delay
                // on an event; a repeated event reschedules under the same identifier, replacing
                // any still-pending run.
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.ElementState.APPEAR -> {
                        val onAppear = { scheduleWithDelay(triggerTime.identifier, source, adId, triggerTime.delay, todo) }
                        elementStateNotifier.appearEvents.forAd(adId)
                            .observe(ElementAppearWatcher(triggerTime.elementTag, onAppear))
                    }
                    TriggerTime.ElementRelative.ElementState.DISAPPEAR -> {
                        val onDisappear = { scheduleWithDelay(triggerTime.identifier, source, adId, triggerTime.delay, todo) }
                        elementStateNotifier.disappearEvents.forAd(adId)
                            .observe(ElementDisappearWatcher(triggerTime.elementTag, onDisappear))
                    }
                    TriggerTime.ElementRelative.ElementState.CLICK -> {
                        val onClick = { scheduleWithDelay(triggerTime.identifier, source, adId, triggerTime.delay, todo) }
                        elementStateNotifier.clickEvents.forAd(adId)
                            .observe(ElementClickWatcher(triggerTime.elementTag, onClick))
                    }
                }
            }
        }
    }
}
