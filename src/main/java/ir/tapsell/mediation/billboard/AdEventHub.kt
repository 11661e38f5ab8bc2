package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger as Logger
import state.AdStateWaiter

/**
 * Class that handles callbacks and event management for the different states of the ad.
 * This class is responsible for calling the appropriate callbacks for various events related to ad display, loading,
 * and closure, and storing any necessary data related to those events.
 */
internal class AdEventHub {

    /**
     * Public so other code can register show handlers; showAdInit fires it with the ad ID.
     */
    val showInitQueue = AdStateWaiter()
    private val loadedListeners = AdStateWaiter()
    private val impressionListeners = AdStateWaiter()
    private val clickListeners = AdStateWaiter()
    private val closedListeners = AdStateWaiter()
    private val destroyListeners = AdStateWaiter()
    private val displayedListeners = AdStateWaiter()
    private val hiddenListeners = AdStateWaiter()
    private val loadListeners = AdStateWaiter()
    private val failedListeners = AdStateWaiter()
    private val shownListeners = AdStateWaiter()
    private val timeoutListeners = AdStateWaiter()

    /**
     * Callbacks are keyed by ad ID and kept as lists, so one ad can hold several callbacks of a
     * kind.
     */
    private val loadCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val clickCallbacks = mutableMapOf<String, MutableList<OneArgAction<ClickedAdInfo>>>()
    private val closeCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val destroyCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val displayCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val hideCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()
    private val failureCallbacks = mutableMapOf<String, MutableList<OneArgAction<FailedAdInfo>>>()
    private val shownCallbacks = mutableMapOf<String, MutableList<ZeroArgAction>>()


    /**
     * pendingStates and adStates are dropped when the ad is destroyed.
     */
    val pendingStates = mutableMapOf<String, Any>()
    val adStates = mutableMapOf<String, Any>()
    val pendingRequests = mutableMapOf<String, Any>()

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
            displayCallbacks.remove(adId)
            hideCallbacks.remove(adId)
            failureCallbacks.remove(adId)
            shownCallbacks.remove(adId)
            pendingStates.remove(adId)
            adStates.remove(adId)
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
        addDisplayedListener { adId ->
            displayCallbacks[adId as String]?.forEach { it() }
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
    fun addClickListener(todo: OneArgAction<Any>) = clickListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the load listeners.
     * The listener will be triggered whenever the ad is loaded.
     * @param todo The callback function to invoke when the ad is loaded.
     */
    fun addLoadListener(todo: OneArgAction<Any>) = loadListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the timeout listeners.
     * The listener will be triggered whenever the ad loading times out.
     * @param todo The callback function to invoke when the ad loading times out.
     */
    fun addTimeoutListener(todo: OneArgAction<Any>) = timeoutListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the displayed listeners.
     * The listener will be triggered whenever the ad is displayed.
     * @param todo The callback function to invoke when the ad is displayed.
     */
    fun addDisplayedListener(todo: OneArgAction<Any>) = displayedListeners.waitFor(todo = todo)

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
     * Adds a listener to the destroy listeners.
     * The listener will be triggered whenever the ad is destroyed.
     * @param todo The callback function to invoke when the ad is destroyed.
     */
    fun addDestroyListener(todo: OneArgAction<Any>) = destroyListeners.waitFor(todo = todo)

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
    fun addShownListener(todo: OneArgAction<Any>) = shownListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the hidden listeners.
     * The listener will be triggered whenever the ad is hidden.
     * @param todo The callback function to invoke when the ad is hidden.
     */
    fun addHiddenListener(todo: OneArgAction<Any>) = hiddenListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the closed listeners.
     * The listener will be triggered whenever the ad is closed.
     * @param todo The callback function to invoke when the ad is closed.
     */
    fun addClosedListener(todo: OneArgAction<Any>) = closedListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the loaded listeners.
     * The listener will be triggered whenever the ad is fully loaded.
     * @param todo The callback function to invoke when the ad is loaded.
     */
    fun addLoadedListener(todo: OneArgAction<Any>) = loadedListeners.waitFor(todo = todo)

    /**
     * Adds a listener to the failure listeners.
     * The listener will be triggered whenever an failure occurs during the loading or displaying of the ad.
     * @param todo The callback function to invoke when an failure occurs.
     */
    fun addFailedListener(todo: OneArgAction<Any>){
        // Failure listeners receive the FailedAdInfo itself rather than a bare ad ID.
        failedListeners.waitFor(todo = todo)
    }
}
