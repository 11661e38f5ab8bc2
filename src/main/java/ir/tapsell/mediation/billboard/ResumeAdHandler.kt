/*
 * Resumes a paused onboard ad identified by the id argument. It fires the current page's ad and
 * view resume listeners, then resumes each paused element of the page and of its pause layout, and
 * finally marks the ad ACTIVE. An unknown id throws the resolver's missing-ad error. An ad in any
 * state other than PAUSED is only logged and left unchanged.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.MediationLogTags
import logging.TapsellLogger

internal class ResumeAdHandler(
    private val resolver: DrawerOnboardAdResolver
) : (Any) -> Unit {
    override operator fun invoke(param: Any) {
        val adId = param as String
        val onboardAd = resolver.onboardAdsHolder.adViews[adId]
            ?: throw resolver.missingAdError("Resume")
        if (onboardAd.state == LifecycleState.PAUSED) {
            // With no current page, no listeners or elements are touched, but the ad is still set
            // ACTIVE below.
            val adPage = onboardAd.currentPage()
            if (adPage != null) {
                val taskLifecycleManager = adPage.controller
                val subId = adPage.adId
                TapsellLogger.debug(BILLBOARD_TAG, MediationLogTags.showTag, "Triggering page resume")
                // Listeners are keyed by the page's adId, and a missing key runs nothing. Ad
                // listeners run before view listeners.
                taskLifecycleManager.adResumeListeners[subId]?.forEach {
                    it.invoke()
                }
                taskLifecycleManager.viewResumeListeners[subId]?.forEach {
                    it.invoke()
                }
                val iterator = adPage.elements.iterator()
                var adElement: AdElement
                while (iterator.hasNext()) {
                    adElement = iterator.next()
                    // PAUSED elements are resumed and become ACTIVE. Any state other than PAUSED
                    // or ONSCREEN_PAUSED is logged as invalid and left as it is.
                    when (adElement.state) {
                        AdElement.ElementState.PAUSED -> {
                            adElement.resume()
                            adElement.state = AdElement.ElementState.ACTIVE
                        }
                        AdElement.ElementState.ONSCREEN_PAUSED -> {
                            // Do nothing, already on-screen and paused
                        }
                        else -> {
                            adElement.logInvalidState("Resume")
                        }
                    }
                }

                val onboardPageWrapper = adPage.pauseLayout
                if (onboardPageWrapper != null) {
                    // Pause-layout elements follow the same rules as page elements; a null list is
                    // skipped.
                    onboardPageWrapper.elements?.forEach {
                        when (it.state) {
                            AdElement.ElementState.PAUSED -> {
                                it.resume()
                                it.state = AdElement.ElementState.ACTIVE
                            }
                            AdElement.ElementState.ONSCREEN_PAUSED -> {
                                // Do nothing, already on-screen and paused
                            }
                            else -> {
                                it.logInvalidState("Resume")
                            }
                        }
                    }
                }
            }
            onboardAd.state = LifecycleState.ACTIVE

        } else {
            onboardAd.logInvalidState(adId)
        }
    }
}
