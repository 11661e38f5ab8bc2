package ir.tapsell.core

import android.content.Context

/**
 * Holds the context passed at initialization.
 */
class ApplicationHolder(val context: Context)
