/*
 * Tears down one shown ad by its id. It releases and hides every element of the ad's current page
 * and of that page's pause layout, then marks the ad terminated and removes it from the holder's
 * view map. An element that is already destroyed, or an ad that is already terminated, is only
 * logged. An unknown id throws the drawer's missing-ad error before anything is removed.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import ir.tapsell.mediation.billboard.AdElement.ElementState

internal class AdDestroyAction(
    private val drawer: DrawerOnboardAdResolver,
) : OneArgAction<String>{
    override fun invoke(adId: String) {
        with(drawer.onboardAdsHolder){
            adViews[adId]?.apply {
                // For an ad that is already terminated, this only logs, but the map entry is still
                // removed at the end.
                if (state != LifecycleState.TERMINATED) {
                    currentPage()?.apply {
                        for (element in elements)
                            if (element.state != ElementState.DESTROYED) {
                                element.release()
                                element.state = ElementState.DESTROYED
                                element.view?.visibility = View.GONE
                                // Drops the element's reference to its view after hiding it, so
                                // the destroyed element no longer points at a view.
                                element.view = null
                            } else element.logInvalidState("Destroy")
                        pauseLayout?.also { pause ->
                            pause.elements?.let { pauseElements ->
                                for (element in pauseElements)
                                    if (element.state != ElementState.DESTROYED) {
                                        element.release()
                                        element.state = ElementState.DESTROYED
                                        element.view?.visibility = View.GONE
                                        element.view = null
                                    } else element.logInvalidState("Destroy")
                            }
                        }
                        // Detaches the page layout from the web view only after all its elements
                        // are destroyed.
                        webView.layout = null
                    }
                    state = LifecycleState.TERMINATED
                } else logInvalidState(adId)
            } ?: throw drawer.missingAdError("Destroy")
            adViews.remove(adId)
        }
    }
}
