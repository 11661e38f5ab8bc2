package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as Logger
import utils.TaskQueue
import ir.tapsell.mediation.billboard.AdStateWaiter

/**
 * Class that handles callbacks and event management for the different states of the ad.
 * This class is responsible for calling the appropriate callbacks for various events related to ad display, loading,
 * and closure, and storing any necessary data related to those events.
 */
class AdEventHub {

    /**
     * Public so other code can register show handlers; showAdInit fires it with the ad ID.
     */
    val showInitQueue = AdStateWaiter<String>()
    private val loadedListeners = AdStateWaiter<String>()
    val impressionListeners = AdStateWaiter<String>()
    private val clickListeners = AdStateWaiter<ClickedAdInfo>()
    private val closedListeners = AdStateWaiter<String>()
    private val destroyListeners = AdStateWaiter<String>()
    val rewardListeners = AdStateWaiter<String>()
    val hiddenListeners = AdStateWaiter<String>()
    private val loadListeners = AdStateWaiter<String>()
    val failedListeners = AdStateWaiter<FailedAdInfo>()
    private val shownListeners = AdStateWaiter<String>()
    private val progressListeners = AdStateWaiter<ProgressInfo>()

    /**
     * Callbacks are keyed by ad ID and kept as lists, so one ad can hold several callbacks of a
     * kind.
     */
    private val loadCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    val clickCallbacks = mutableMapOf<String, MutableList<OneArgAction<ClickedAdInfo>>>()
    private val closeCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    val destroyCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    val rewardCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val hideCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    val failureCallbacks = mutableMapOf<String, MutableList<OneArgAction<FailedAdInfo>>>()
    val shownCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()


    /**
     * pendingStates and adStates are dropped when the ad is destroyed.
     */
    val pendingStates = mutableMapOf<String, Any>()
    val adStates = mutableMapOf<String, Any>()
    val pendingRequests = mutableMapOf<String, TaskQueue>()

    /** Channels read under other names: show requests, impressions and clicks. */
    val adRequests get() = showInitQueue
    val adEvents get() = impressionListeners
    val adClicks get() = clickListeners
    /** The video progress channel, which the video elements fire and the state binder reads. */
    val progressEvents get() = progressListeners

    /** Ad ids whose mute toggle or page dismiss was asked for by a click. */
    val muteToggleRequests = AdStateWaiter<String>()
    val dismissRequests = AdStateWaiter<String>()

    /**
     * Ad ids whose pause or resume was asked for by [pauseAd] and [resumeAd]. They are channels of
     * their own because the shown channel carries the adapters' close report.
     */
    val pauseRequests = AdStateWaiter<String>()
    val resumeRequests = AdStateWaiter<String>()

    /**
     * The timers' pause, resume and end actions, per ad id, tied to the ad's own (page pause) or
     * its view's lifecycle.
     */
    val adEndListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val adPauseListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val adResumeListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val viewHideListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val viewPauseListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val viewResumeListeners = LinkedHashMap<String, MutableList<ZeroArgAction>>()
    val pauseCallbacks get() = adPauseListeners
    val showTodos get() = shownCallbacks
    val resumeCallbacks get() = adResumeListeners

    init {
        // Runs the destroy callbacks, then drops the other stored callbacks and states of the ad

        addDestroyListener { adId ->
            adId as String
            // Destroy callbacks run before the other maps are cleared, so they can still read this
            // ad's states. remove() means they run once; a repeated destroy finds nothing.
            destroyCallbacks.remove(adId)?.forEach { it() }
            loadCallbacks.remove(adId)
            clickCallbacks.remove(adId)
            closeCallbacks.remove(adId)
            rewardCallbacks.remove(adId)
            hideCallbacks.remove(adId)
            failureCallbacks.remove(adId)
            shownCallbacks.remove(adId)
            pendingStates.remove(adId)
            adStates.remove(adId)
            // The ad's timers end with it: the end actions withdraw the pending ones, and the
            // pause and resume actions are dropped.
            adEndListeners.remove(adId)?.forEach { it() }
            adPauseListeners.remove(adId)
            adResumeListeners.remove(adId)
            viewHideListeners.remove(adId)
            viewPauseListeners.remove(adId)
            viewResumeListeners.remove(adId)
        }

        // These listeners route each event to the callbacks stored for that ad ID; an ad with no
        // callbacks is skipped.
        addLoadedListener { adId ->
            loadCallbacks[adId as String]?.forEach { it() }
        }
        addClickListener { data ->
            val addId = (data as ClickedAdInfo).adId
            clickCallbacks[addId]?.forEach { it(data) }
        }
        addClosedListener { adId ->
            closeCallbacks[adId as String]?.forEach { it() }
        }
        addRewardListener { adId ->
            rewardCallbacks[adId as String]?.forEach { it() }
        }
        addHiddenListener { adId ->
            hideCallbacks[adId as String]?.forEach { it() }
        }
        addShownListener { adId ->
            shownCallbacks[adId as String]?.forEach { it() }
        }
        addFailedListener { data ->
            val addId = (data as FailedAdInfo).adId
            failureCallbacks[addId]?.forEach { it(data) }
        }

    }

    /**
     * Adds a listener to the click listeners.
     * The listener will be triggered whenever the ad is clicked.
     * @param todo The callback function to invoke when the ad is clicked.
     */
    fun addClickListener(todo: OneArgAction<ClickedAdInfo>) = clickListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the load listeners.
     * The listener will be triggered whenever the ad is loaded.
     * @param todo The callback function to invoke when the ad is loaded.
     */
    fun addLoadListener(todo: OneArgAction<String>) = loadListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the progress listeners.
     * The listener will be triggered whenever a video element reports its playback progress.
     * @param todo The callback function to invoke with the progress.
     */
    fun addProgressListener(todo: OneArgAction<ProgressInfo>) = progressListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the reward listeners.
     * The listener will be triggered whenever the ad earns its reward.
     * @param todo The callback function to invoke when the reward is earned.
     */
    fun addRewardListener(todo: OneArgAction<String>) = rewardListeners.waitFor(todo = todo)

    /**
     * Triggers ad destroy and clears stored callbacks.
     * This method will be called when the ad needs to be destroyed and stored callbacks should be cleared.
     * @param adId The ID of the ad being destroyed.
     */
    fun destroyAd(adId: String) {
        Logger.info(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad destroy")
        // This also runs the cleanup listener registered in init, which clears every stored
        // callback and state for the ad.
        destroyListeners.fire(adId)
    }

    /**
     * Pauses the ad: its page's timers and elements stop until [resumeAd], e.g. while the
     * activity that shows it is in the background.
     * @param adId The ID of the ad to pause.
     */
    fun pauseAd(adId: String) {
        Logger.info(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad pause")
        pauseRequests.fire(adId)
    }

    /**
     * Resumes an ad paused by [pauseAd].
     * @param adId The ID of the ad to resume.
     */
    fun resumeAd(adId: String) {
        Logger.info(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad resume")
        resumeRequests.fire(adId)
    }

    /**
     * Ends the ad's full-screen show, e.g. when its activity finishes after the dismiss: the
     * shown callbacks run, with which the adapters report the show as closed.
     * @param adId The ID of the ad whose show ended.
     */
    fun showCompleted(adId: String) {
        Logger.info(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad show completion")
        shownListeners.fire(adId)
    }

    /**
     * Adds a listener to the destroy listeners.
     * The listener will be triggered whenever the ad is destroyed.
     * @param todo The callback function to invoke when the ad is destroyed.
     */
    fun addDestroyListener(todo: OneArgAction<String>) = destroyListeners.waitFor(todo = todo)

    /**
     * Triggers ad show init listeners for the given ad ID.
     * This method will be called when the ad needs to be shown.
     * @param adId The ID of the ad to be shown.
     */
    fun showAdInit(adId: String) {
        Logger.info(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering ad show init")
        showInitQueue.fire(adId)
    }

    /**
     * Adds a listener to the shown listeners.
     * The listener will be triggered whenever the ad is shown.
     * @param todo The callback function to invoke when the ad is shown.
     */
    fun addShownListener(todo: OneArgAction<String>) = shownListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the hidden listeners.
     * The listener will be triggered whenever the ad is hidden.
     * @param todo The callback function to invoke when the ad is hidden.
     */
    fun addHiddenListener(todo: OneArgAction<String>) = hiddenListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the closed listeners.
     * The listener will be triggered whenever the ad is closed.
     * @param todo The callback function to invoke when the ad is closed.
     */
    fun addClosedListener(todo: OneArgAction<String>) = closedListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the loaded listeners.
     * The listener will be triggered whenever the ad is fully loaded.
     * @param todo The callback function to invoke when the ad is loaded.
     */
    fun addLoadedListener(todo: OneArgAction<String>) = loadedListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the failure listeners.
     * The listener will be triggered whenever an failure occurs during the loading or displaying of the ad.
     * @param todo The callback function to invoke when an failure occurs.
     */
    fun addFailedListener(todo: OneArgAction<FailedAdInfo>){
        // Failure listeners receive the FailedAdInfo itself rather than a bare ad ID.
        failedListeners.waitFor(todo = todo)
    }
}
