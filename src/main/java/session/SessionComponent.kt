package session

import components.Component
import ir.tapsell.clock.TapsellClock

/**
 * The clock module's component, as other modules get it from the registry: the SDK's trusted clock.
 */
interface SessionComponent : Component {
    val clock: TapsellClock
}
