package ir.tapsell.clock

import session.SessionComponent

/**
 * The clock module's component; its clock is built on first use by [TapsellClockHolder].
 */
class ClockComponent : SessionComponent {
    override val clock: TapsellClock
        get() = TapsellClockHolder.getInstance()
}
