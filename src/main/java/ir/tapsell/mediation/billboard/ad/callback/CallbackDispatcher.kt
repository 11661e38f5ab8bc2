/*
 * Turns the callbacks declared on a billboard ad into background tasks. dispatchCallbacks walks
 * the ad's callbacks. The click, closure, failure and impression kinds attach an observer to that
 * ad's matching element event stream. The custom kind is handed to the trigger dispatcher with its
 * trigger time. Every firing path moves onto the default executor and ends in sendCallback, which
 * queues a CallbackCallerTask through the task scheduler, keyed by ad id and callback tag.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.AdEventHub
import ir.tapsell.mediation.billboard.AdViewRegistry
import ir.tapsell.mediation.billboard.BillboardAd
import ir.tapsell.mediation.billboard.ClickTagObserver
import ir.tapsell.mediation.billboard.ClosureIdObserver
import ir.tapsell.mediation.billboard.ElementStateNotifier
import ir.tapsell.mediation.billboard.FailureTagObserver
import ir.tapsell.mediation.billboard.ImpressionTagObserver
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.billboard.AdStateWaiter
import ir.tapsell.mediation.billboard.forAd
import app.runtime.TaskExecutors
import scheduler.TaskScheduler
import androidx.work.Data

class CallbackDispatcher(
    val adStateNotifier: AdEventHub,
    val elementStateNotifier: ElementStateNotifier,
    val onboardAdsHolder: AdViewRegistry,
    val triggerResolver: TriggerDispatcher,
    val taskScheduler: TaskScheduler
) {
    /** The event hub, as the start wires its listeners on it. */
    val adStateBus get() = adStateNotifier


    /**
     * Only registers one observer or trigger per callback; tasks are queued later, when an event
     * or trigger fires. An ad with no callbacks registers nothing, and calling this again for the
     * same ad adds another observer per callback.
     */
    fun dispatchCallbacks(ad: BillboardAd) {
        ad.callbacks.forEach { callback ->
            when (callback) {
                is Callback.Click -> {
                    elementStateNotifier.clickEvents.forAd(ad.id).observe(
                        ClickTagObserver(callback.tag) {
                            // The observer body only hops to the default executor, so building the
                            // work data and scheduling the task run there rather than inline in
                            // the event delivery.
                            TaskExecutors.executeDefault {
                                sendCallback(
                                    ad.id,
                                    callback
                                )
                            }
                        }
                    )
                }

                is Callback.Closure -> {
                    elementStateNotifier.closureEvents.forAd(ad.id).observe(
                        ClosureIdObserver(callback.tag) {
                            TaskExecutors.executeDefault {
                                sendCallback(
                                    ad.id,
                                    callback
                                )
                            }
                        }
                    )
                }

                is Callback.Failure -> {
                    elementStateNotifier.failureEvents.forAd(ad.id).observe(
                        FailureTagObserver(callback.tag) {
                            TaskExecutors.executeDefault {
                                sendCallback(
                                    ad.id,
                                    callback
                                )
                            }
                        }
                    )
                }

                is Callback.Impression -> {
                    elementStateNotifier.impressionEvents.forAd(ad.id).observe(
                        ImpressionTagObserver(callback.tag) {
                            TaskExecutors.executeDefault {
                                sendCallback(
                                    ad.id,
                                    callback
                                )
                            }
                        }
                    )
                }

                is Callback.Custom -> {
                    // Custom callbacks are not tied to an element event; they run when the trigger
                    // dispatcher fires at callback.triggerTime for this ad, with AdSource as the
                    // source.
                    triggerResolver.schedule(
                        triggerTime = callback.triggerTime,
                        adId = ad.id,
                        source = TriggerDispatcher.TriggerSource.AdSource
                    ) {
                        postCallback(ad, callback)
                    }
                }
            }
        }

    }

    /**
     * The same executor hop the observer paths use, so custom callbacks reach sendCallback the
     * same way as the other four kinds.
     */
    private fun postCallback(ad: BillboardAd, callback: Callback) {
        TaskExecutors.executeDefault { sendCallback(ad.id, callback) }
    }

    internal fun sendCallback(adId: String, callback: Callback) {
        // Ad "a1" with tag "click" gives "a1~click"; two callbacks of one ad that share a tag get
        // the same scheduler tag.
        val tag = "$adId~${callback.tag}"
        // The options carry the callback's try count, and the five keys pass the ad id, tag, url
        // and both report fields to the task.
        taskScheduler.schedule(
            CallbackCallerTask.Options(callback.tryCount),
            tag,
            Data.Builder().putAll(mapOf(
                "input-data-ad-id" to adId,
                "input-data-tag" to callback.tag,
                "input-data-url" to callback.url,
                "input-data-failure-report" to callback.failureReport,
                "input-data-success-report" to callback.successReport,
            )).build()
        )
    }

}
