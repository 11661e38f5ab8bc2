package ir.tapsell.core

/**
 * The SDK's main log tag, the same as [CoreLogTags.TAPSELL_TAG].
 */
val tapsellTag: String get() = CoreLogTags.TAPSELL_TAG
