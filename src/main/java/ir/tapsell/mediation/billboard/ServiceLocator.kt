/*
 * Lazily builds one ElementDependencies object and caches it for later calls. Each shared holder
 * instance that is missing is created when first needed and stored back in its holder: the event
 * hub, the element state notifier, the click handler and the presenter factory. Instances that
 * already exist are reused, so every part is wired to the same event hub.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

object ServiceLocator {
    /**
     * This stays null until the first getInstance call, and after that every call returns it.
     */
    private var instance: ElementDependencies? = null

    fun getInstance(): ElementDependencies {
        return if (instance == null) {
            val context = BillboardHandlerHolder.coreComponent.context()
            // The event hub is created first if it is absent, so the nested null checks below find
            // it already set.
            val eventHub = BillboardCallbackHolder.instance.let {
                if (it == null) {
                    BillboardCallbackHolder.instance = AdEventHub()
                }
                BillboardCallbackHolder.instance!!
            }
            val elementEventHandler = BillboardElementFactoryHolder.instance.let {
                if (it == null) {
                    // The state notifier is built on the shared event hub, and the hub is created
                    // here too if it is still absent.
                    val stateStore = BillboardLoaderHolder.instance.let {
                        if (it == null) {
                            BillboardCallbackHolder.instance.let {
                                if (it == null) {
                                    BillboardCallbackHolder.instance = AdEventHub()
                                }
                                BillboardLoaderHolder.instance = ElementStateNotifier(BillboardCallbackHolder.instance!!)
                            }
                            BillboardLoaderHolder.instance!!
                        } else
                            BillboardLoaderHolder.instance!!
                    }

                    val eh = BillboardCallbackHolder.instance.let {
                        if (it == null) {
                            BillboardCallbackHolder.instance = AdEventHub()
                        }
                        BillboardCallbackHolder.instance!!
                    }
                    // The click handler gets that same notifier and hub.
                    BillboardElementFactoryHolder.instance = ElementClickHandler(stateStore, eh)
                }
                BillboardElementFactoryHolder.instance!!
            }
            val presenterFactory = BillboardConfigHolder.instance.let {
                if (it == null) {
                    BillboardConfigHolder.instance = BillboardPresenterFactory()
                }
                BillboardConfigHolder.instance!!
            }
            // The result is cached, so later calls skip all of the holder checks above.
            ElementDependencies(context, eventHub, elementEventHandler, presenterFactory)
                .also { instance = it }
            }
        else {
            instance!!
        }
    }
}
