package component

import components.Component

/**
 * Marks an ad network's component, the one its initializer builds and registers.
 */
interface AdNetworkComponent : Component
