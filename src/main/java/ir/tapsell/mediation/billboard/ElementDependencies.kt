/*
 * Groups the context, event hub, click handler and presenter factory that an element needs.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

class ElementDependencies(
    val context: Context,
    val stateNotifier: AdEventHub,
    val onClickNotifier: ElementClickHandler,
    val onboardAdsHolder: BillboardPresenterFactory
)
