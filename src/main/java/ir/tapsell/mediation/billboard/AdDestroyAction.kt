package ir.tapsell.mediation.billboard

import androidx.core.view.isGone
import ir.tapsell.mediation.billboard.AdElement.ElementState

class AdDestroyAction(
    private val drawer: DrawerOnboardAdResolver,
) : OneArgAction<String>{
    /**
     * Every element on the current page and in the pause layout is stopped and marked DESTROYED.
     * Then the ad becomes TERMINATED. Elements that are already destroyed are only logged.
     */
    override fun invoke(adId: String) {
        with(drawer.onboardAdsHolder){
            adViews[adId]?.apply {
                if (state != LifecycleState.TERMINATED) {
                    currentPage()?.apply {
                        for (element in elements)
                            if (element.state != ElementState.DESTROYED) {
                                element.stop()
                                element.state = ElementState.DESTROYED
                                // The view is hidden before its reference is dropped, so nothing
                                // stays on screen.
                                element.view?.isGone = true
                                element.view = null
                            } else element.log("Destroy")
                        pauseLayout?.also { pause ->
                            pause.elements?.let { pauseElements ->
                                for (element in pauseElements)
                                    if (element.state != ElementState.DESTROYED) {
                                        element.stop()
                                        element.state = ElementState.DESTROYED
                                        element.view?.isGone = true
                                        element.view = null
                                    } else element.log("Destroy")
                            }
                        }
                        pauseController.currentLayout = null
                    }
                    state = LifecycleState.TERMINATED
                } else logInvalidState("Destroy")
            } ?: throw drawer.missingAdError("Destroy")
            // The entry is also removed when the ad was already terminated.
            adViews.remove(adId)
        }
    }
}
