package ir.tapsell.mediation.billboard

fun String.parseColor(): Int {
    check(contains("#")) {
        "Invalid color format: ${ifEmpty { "''" }}"
    }
    check(length == 7 || length == 9) {
        "Invalid color length: $this ($length)"
    }
    // For example, "#ff0000" becomes 0xffff0000, and "#80ff0000" keeps its alpha of 0x80.
    val value = substring(1).toLong(16)
    // a 7-character color has no alpha part, so it is made opaque
    return (if (length == 7) value or 0xff000000L else value).toInt()
}

fun
formatColor(argb: Int): String {
    // Opaque colors print as 6 hex digits and the rest as 8, matching the two lengths parseColor
    // accepts.
    return when(argb.shr(24) and 0xFF) {
        0xFF -> String.format("#%06x", argb and 0xFFFFFF)
        else -> String.format("#%08x", argb)
    }
}
