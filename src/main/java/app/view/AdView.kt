package app.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The view a native ad is bound into; [AdViewBuilder] makes one for an activity.
 */
class AdView(context: Context) : FrameLayout(context) {
    class AdViewBuilder(private val config: AdViewConfig) {
        fun build(): AdView = AdView(config.activity)
    }
}
