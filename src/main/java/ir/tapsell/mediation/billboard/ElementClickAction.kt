/*
 * Handles an OnClick raised by the page's JavaScript interface by clicking the owning
 * WebBillboardElement with the stored context.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class ElementClickAction(
    private val owner: WebBillboardElement,
    private val context: Context,
) : OneArgAction<OnClick> {
    override fun invoke(value: OnClick) {
        owner.performClick(context)
    }
}
