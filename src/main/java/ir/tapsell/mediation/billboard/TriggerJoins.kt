/*
 * Gives this package's tag watchers and timer actions further names, several aliases per class,
 * and adds a small helper for listener maps keyed by string. A typealias creates no new type, so
 * every watcher and observer alias below is the same StringMatchCallback2 and values pass freely
 * between them.
 */
package ir.tapsell.mediation.billboard

/**
 * The names [ir.tapsell.mediation.billboard.ad.draw.timing.TriggerDispatcher] and the callback
 * dispatcher give the tag watchers and the timer actions that stand in this package.
 */
internal typealias ElementAppearWatcher = StringMatchCallback2
internal typealias ElementDisappearWatcher = StringMatchCallback2
internal typealias ElementClickWatcher = StringMatchCallback2
internal typealias ElementRemoveWatcher = StringMatchCallback2
internal typealias ElementHideWatcher = StringMatchCallback2
internal typealias ElementShowWatcher = StringMatchCallback2
internal typealias ClickTagObserver = StringMatchCallback2
internal typealias ClosureIdObserver = StringMatchCallback2
internal typealias FailureTagObserver = StringMatchCallback2
internal typealias ImpressionTagObserver = StringMatchCallback2

/**
 * The class behind an alias decides what it does: Cancel, Reschedule or Resume timing. The trigger
 * wording in the alias name changes nothing.
 */
internal typealias AdEndTriggerAction = CancelTimingAction
internal typealias ViewEndTriggerAction = CancelTimingAction
internal typealias ViewHideTriggerAction = CancelTimingAction
internal typealias ElementRemoveTriggerAction = CancelTimingAction
internal typealias AdPauseTriggerAction = RescheduleTimingAction
internal typealias ViewPauseTriggerAction = RescheduleTimingAction
internal typealias ElementHideTriggerAction = RescheduleTimingAction
internal typealias AdResumeTriggerAction = ResumeTimingAction
internal typealias ViewResumeTriggerAction = ResumeTimingAction
internal typealias ElementShowTriggerAction = ResumeTimingAction
internal typealias ScheduledTaskTrigger = PostTaskAction
internal typealias PlaybackPositionWatcher = PlaybackTriggerAction

/** Appends to the per-key lists of a listener map. */
internal object ListenerRegistry {
    /**
     * Generic only over the value type; keys are always String and each value goes into the list
     * kept for its key.
     */
    fun <V> add(map: MutableMap<String, MutableList<V>>, key: String, value: V) = map.addToMultiMap(key, value)
}

internal typealias TodoLists = ListenerRegistry
