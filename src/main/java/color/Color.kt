package color

/**
 * A colour as one ARGB int; in JSON it is a "#rrggbb" or "#aarrggbb" string (see ColorJsonAdapter).
 */
data class Color(val argb: Int)
