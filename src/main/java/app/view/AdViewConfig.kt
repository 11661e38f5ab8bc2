package app.view

import android.app.Activity

/**
 * What a native ad view is built for: the activity that shows it.
 */
class AdViewConfig(val activity: Activity)
