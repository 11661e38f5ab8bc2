/*
 * Lists what the mediator component gives its users: five values as properties and five more as
 * functions. This is only an interface, so whether each function returns one shared object or a
 * new one is left to the class that implements it.
 */
package mediator

import components.Component
import ir.tapsell.mediation.AdNetworkConfigManager
import ir.tapsell.mediation.AdNetworkRegistry
import ir.tapsell.mediation.AdRequestManager
import ir.tapsell.mediation.AdShowDebouncer
import ir.tapsell.mediation.ConsentDependencies
import ir.tapsell.mediation.DependencyHolder
import ir.tapsell.mediation.MediatorLifecycle
import ir.tapsell.mediation.MediatorState
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.UnityGateway

/**
 * The mediator module's component, as the Unity actions, the tasks and the ad networks get it
 * from the component registry.
 */
interface AdSdkComponent : Component {
    val adShowDebouncer: AdShowDebouncer
    val requestManager: AdRequestManager
    val consentDependencies: ConsentDependencies
    val eventTracker: DependencyHolder
    val activityHolder: UnityGateway

    fun adNetworkRegistry(): AdNetworkRegistry
    fun mediatorState(): MediatorState
    fun mediatorLifecycle(): MediatorLifecycle
    fun reportManager(): ReportManager
    fun adNetworkConfigManager(): AdNetworkConfigManager
}
