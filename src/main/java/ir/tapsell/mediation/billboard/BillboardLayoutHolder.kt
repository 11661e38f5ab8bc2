/*
 * Holds the context and element layouter for a billboard, plus a ConstraintLayout slot that starts
 * empty.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

internal class BillboardLayoutHolder(
    val context: Context,
    val layoutDrawHelper: ElementLayouter
) {
    var layout: ConstraintLayout? = null

}
