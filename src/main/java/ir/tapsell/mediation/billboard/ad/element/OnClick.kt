/*
 * Models what clicking an element does: either an action inside the ad or opening an external URL.
 * Each subclass fixes its own type tag so callers can log or branch on the kind.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

public sealed class OnClick(
    public val type: ClickType
) {
    public enum class ClickType {
        INTERNAL,

        EXTERNAL,
    }

    @JsonClass(generateAdapter = true)
    public data class Internal(
        public val action: InternalAction,
    ) : OnClick(ClickType.INTERNAL) {
        public enum class InternalAction {
            DISMISS,

            MUTE,

            NO_ACTION,
        }
    }

    @JsonClass(generateAdapter = true)
    public data class External(
        public val url: String,
    ) : OnClick(ClickType.EXTERNAL)
}
