/*
 * Startup hook for the clock module. Before initialization it looks up the Core component and
 * stores it in BannerAdapterHolder for other clock code to reach. It then registers a new
 * ClockComponent under the name Clock as a SessionComponent. Post-initialization does nothing.
 */
package ir.tapsell.clock

import android.content.Context
import core.CoreComponent
import initializer.TapsellInitializer
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import app.runtime.ComponentRegistry2 as ComponentRegistry
import session.SessionComponent

class ClockInitializer : TapsellInitializer() {

    private lateinit var sessionComponent: SessionComponent

    /**
     * Fails with ComponentNotAvailableException when Core is absent, so Clock is never
     * registered without it.
     */
    override fun preInitialize(context: Context) {
        ComponentRegistry.instance.getComponent(CoreComponent::class.java)?.let {
            // TapsellClockHolder later reads this component's storage and context, so this
            // assignment must happen before the clock is first requested.
            BannerAdapterHolder.coreComponent = it
        } ?: throw ComponentNotAvailableException("Core")
        sessionComponent = ClockComponent()
        ComponentRegistry.instance.registerComponent(
            name = "Clock",
            componentClass = SessionComponent::class.java,
            component = sessionComponent,
        )
    }

    override fun postInitialize(context: Context) {
    }

}
