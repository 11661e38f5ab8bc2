/*
 * Opens a URL with a view intent in a new task. Bazaar-scheme URLs try the Bazaar app first, then
 * a cafebazaar.ir web page built from the id query parameter, and then the plain intent, while
 * other URLs go straight to the plain intent. Each start failure is caught and logged, and one
 * more warning is logged when every attempt fails.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import logging.TapsellLogger as Logger

internal object UrlLauncher {

    fun openUrl(context: Context, rawUrl: String) {
        val uri = Uri.parse(rawUrl)
        if (uri.scheme == BAZAAR_SCHEME) {
            val bazaarIntent = buildBrowserIntent(uri).setPackage(BAZAAR_PACKAGE)
            if (tryStartActivity(context, bazaarIntent)) {
                return
            }
            val fallback = buildBazaarWebFallback(uri)
            if (fallback != null && tryStartActivity(context, buildBrowserIntent(fallback))) {
                return
            }
        }

        if (tryStartActivity(context, buildBrowserIntent(uri))) {
            return
        }

        Logger.warn(BillboardTags.BILLBOARD_TAG, "Unable to launch intent for url: $rawUrl")
    }

    fun buildBrowserIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            // The new-task flag lets the start work from a context that is not an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val headers = Bundle().apply {
                putString("Referer", "tapsell")
                putString("Referrer", "tapsell")
            }
            putExtra(Browser.EXTRA_HEADERS, headers)
        }
    }

    fun tryStartActivity(context: Context, intent: Intent): Boolean {
        return runCatching { context.startActivity(intent) }.onFailure {
            Logger.warn(BillboardTags.BILLBOARD_TAG, "Unable to launch intent for url ${intent.data}: $it")
        }.isSuccess
    }

    private fun buildBazaarWebFallback(uri: Uri): Uri? {
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
        val packageName = params["id"]?.ifBlank { null } ?: return null
        val builder = Uri.Builder()
            .scheme("https")
            .authority(BAZAAR_AUTHORITY)
            .appendPath("app")
            .appendPath(packageName)
        params.minus("id").forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    private const val BAZAAR_SCHEME = "bazaar"
    private const val BAZAAR_PACKAGE = "com.farsitel.bazaar"
    private const val BAZAAR_AUTHORITY = "cafebazaar.ir"
}
