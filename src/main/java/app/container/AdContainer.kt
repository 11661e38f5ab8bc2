package app.container

import android.content.Context
import android.widget.FrameLayout

/**
 * The view a banner ad is put in.
 */
class AdContainer(context: Context) : FrameLayout(context)
