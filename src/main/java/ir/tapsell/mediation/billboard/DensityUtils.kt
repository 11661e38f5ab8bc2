/*
 * Converts dp to pixels with integer math, truncating; 10 dp at 480 dpi gives 30.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.util.DisplayMetrics

internal fun Int.dpToPx(context: Context) =
    context.resources.displayMetrics.densityDpi * this / DisplayMetrics.DENSITY_DEFAULT
