package ir.tapsell.mediation.billboard.ad.draw.size

/**
 * Checks element size values before they reach a ConstraintSet.
 */
object SizeValidator {

    /**
     * Whether [ratio] is a dimension ratio ConstraintLayout can apply: a positive number ("1.5")
     * or two positive numbers as "width:height" ("16:9"), optionally prefixed by the constrained
     * side ("W,16:9" or "H,16:9").
     */
    fun isValidRatio(ratio: String): Boolean {
        var value = ratio.trim()
        val comma = value.indexOf(',')
        if (comma >= 0) {
            val side = value.substring(0, comma).trim()
            if (!side.equals("W", ignoreCase = true) && !side.equals("H", ignoreCase = true)) return false
            value = value.substring(comma + 1)
        }
        val parts = value.split(':')
        if (parts.size > 2) return false
        return parts.all { part -> part.trim().toFloatOrNull()?.let { it > 0f && it.isFinite() } ?: false }
    }
}
