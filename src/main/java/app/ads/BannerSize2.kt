package app.ads

/**
 * Banner sizes a game can request; [value] is the integer the Unity side sends for each size.
 */
enum class BannerSize2(val value: Int) {
    BANNER_160_600(1),
    BANNER_300_50(2),
    BANNER_320_50(3),
    BANNER_320_90(4),
    BANNER_320_100(5),
    BANNER_250_250(6),
    BANNER_300_250(7),
    BANNER_468_60(8),
    BANNER_728_90(9),
    BANNER_ADAPTIVE(10),
}
