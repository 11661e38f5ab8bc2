package app.image

import android.content.Context

/**
 * The native ads' image loader that the mediation's show path holds; it loads nothing itself.
 */
class ImageLoader(@Suppress("unused") private val context: Context)
