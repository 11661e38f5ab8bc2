package ir.tapsell.mediation.billboard

/**
 * The billboard log tags of [BillboardTags], for use without the class name.
 */
val BILLBOARD_TAG: String get() = BillboardTags.BILLBOARD_TAG

val JAVASCRIPT_TAG: String get() = BillboardTags.JAVASCRIPT_TAG

val PLAYER_TAG: String get() = BillboardTags.PLAYER_TAG

val WEBVIEW_TAG: String get() = BillboardTags.WEBVIEW_TAG

val ACTIVITY_TAG: String get() = BillboardTags.ACTIVITY_TAG

val DRAW_TAG: String get() = BillboardTags.DRAW_TAG

val EVENT_TAG: String get() = BillboardTags.EVENT_TAG

val CALLBACK_TAG: String get() = BillboardTags.CALLBACK_TAG

val ANIMATOR_TAG: String get() = BillboardTags.ANIMATOR_TAG
