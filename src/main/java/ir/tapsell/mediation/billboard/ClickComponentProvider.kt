/*
 * Supplies the Moshi adapter for OnClick from the registered billboard component.
 * BillboardJsInterface uses it as a lazy initializer.
 */
package ir.tapsell.mediation.billboard

import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.element.OnClick
import com.squareup.moshi.JsonAdapter

internal object ClickComponentProvider : () -> JsonAdapter<OnClick> {
    /**
     * Throws TapsellException when the component is missing or its moshi is null.
     */
    override fun invoke(): JsonAdapter<OnClick> = ComponentRegistry2.getComponent(
        BillboardComponent::class.java
    )?.moshi?.adapter(OnClick::class.java) ?: throw TapsellException(
        "Unable to get billboard component in webview interface."
    )
}
