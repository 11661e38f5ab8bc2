package ir.tapsell.mediation.billboard

import app.runtime.ComponentRegistry2
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.element.OnClick
import u1.h_2

internal object ClickComponentProvider : () -> h_2<OnClick> {
    /**
     * Throws when the billboard component is not registered instead of returning null.
     */
    override fun invoke(): h_2<OnClick> = ComponentRegistry2.getComponent(
        BillboardComponent::class.java
    )?.moshi?.adapter(OnClick::class.java) ?: throw TapsellException(
        "Unable to get billboard component in webview interface."
    )
}
