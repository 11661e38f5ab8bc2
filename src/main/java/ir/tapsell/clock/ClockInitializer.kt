package ir.tapsell.clock

import android.content.Context
import core.CoreComponent
import initializer.TapsellInitializer
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import runtime.ComponentRegistry
import session.SessionComponent

class ClockInitializer : TapsellInitializer() {

    private lateinit var sessionComponent: SessionComponent

    /**
     * Fails with ComponentNotAvailableException when Core is absent, so Session is never
     * registered without it.
     */
    override fun preInitialize(context: Context) {
        ComponentRegistry.instance.getComponent(CoreComponent::class.java)?.let {
            // The clock holders read coreComponent from here, so this must run before the first
            // clock is created.
            BannerAdapterHolder.coreComponent = it
        } ?: throw ComponentNotAvailableException("Core")
        sessionComponent = SessionLogTags()
        ComponentRegistry.instance.registerComponent(
            name = "Session",
            contract = SessionComponent::class.java,
            instance = sessionComponent,
        )
    }

    override fun postInitialize(context: Context) {
    }

}
