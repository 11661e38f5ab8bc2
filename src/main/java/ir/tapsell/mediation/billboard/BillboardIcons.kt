/*
 * Resolves icon names to drawables and uses the circle icon for unknown names; the name map is
 * built lazily.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.drawable.Drawable

object BillboardIcons {
    private val iconMap by lazy(IconMapFactory )

    fun getIcon(context: Context, name: String): Drawable {
        return context.resources.getDrawable(iconMap[name] ?: R.drawable._tpsl_ic_circle, null)
    }
}
