package ir.tapsell.mediation.billboard

import app.ads.BannerSize2

/**
 * Width of a banner size in dp, as its name gives it. The adaptive size is drawn at 320x50, like
 * the other networks do.
 */
internal val BannerSize2.width: Int
    get() = when (this) {
        BannerSize2.BANNER_160_600 -> 160
        BannerSize2.BANNER_300_50, BannerSize2.BANNER_300_250 -> 300
        BannerSize2.BANNER_320_50, BannerSize2.BANNER_320_90, BannerSize2.BANNER_320_100,
        BannerSize2.BANNER_ADAPTIVE -> 320
        BannerSize2.BANNER_250_250 -> 250
        BannerSize2.BANNER_468_60 -> 468
        BannerSize2.BANNER_728_90 -> 728
    }

/** Height of a banner size in dp, as its name gives it; the adaptive size is 50 dp high. */
internal val BannerSize2.height: Int
    get() = when (this) {
        BannerSize2.BANNER_160_600 -> 600
        BannerSize2.BANNER_300_50, BannerSize2.BANNER_320_50, BannerSize2.BANNER_ADAPTIVE -> 50
        BannerSize2.BANNER_320_90, BannerSize2.BANNER_728_90 -> 90
        BannerSize2.BANNER_320_100 -> 100
        BannerSize2.BANNER_250_250, BannerSize2.BANNER_300_250 -> 250
        BannerSize2.BANNER_468_60 -> 60
    }
