package app.adapter

/**
 * Defines how the impression value of an ad was computed.
 */
public enum class PrecisionLevel(val value: Int) {

    /** The ad impression value was unknown. */
    UNKNOWN(0),

    /** The ad impression value is an estimate. */
    ESTIMATED(1),

    /** The ad impression value was provided by the publisher. */
    PUBLISHER_PROVIDED(2),

    /** The ad impression value is exact. */
    PRECISE(3);

    /**
     * Empty, but it gives companion extension functions a receiver.
     */
    companion object
}
