package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager

/**
 * Facts about the host app, read from its package information and manifest.
 */
class ApplicationInfo(private val context: Context) {
    private val packageInfo by lazy {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
    }

    fun packageName(): String = context.packageName

    fun appName(): String? = runCatching { context.applicationInfo.loadLabel(context.packageManager).toString() }.getOrNull()

    fun appVersion(): String? = packageInfo?.versionName

    @Suppress("DEPRECATION")
    fun buildNumber(): Long? = packageInfo?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
    }

    fun targetSdk(): Int = context.applicationInfo.targetSdkVersion

    fun minSdk(): Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo.minSdkVersion else null

    /** The manifest's application meta-data. */
    fun getMetaData(): Bundle? = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    }.getOrNull()

    /** The package name of the store that installed the app, if known. */
    @Suppress("DEPRECATION")
    fun getInstallationSource(): String? = runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(context.packageName)
        }
    }.getOrNull()

    /** Whether the user's consent is required: the app's consent tool stored that GDPR applies. */
    @Suppress("DEPRECATION")
    fun isConsentRequired(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1

    /** Whether the app may not report facts about other apps; it may when the system lets it see them. */
    fun isRestricted(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
        context.checkCallingOrSelfPermission("android.permission.QUERY_ALL_PACKAGES") != PackageManager.PERMISSION_GRANTED

    /** Package params sent with waterfall requests; none are gathered, so null. */
    fun getParams(): Map<String, Boolean>? = null

    companion object {
        /**
         * The IAB TCF consent string that a consent tool stored in the app's default preferences.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun readString(appInfo: ApplicationInfo): String? =
            PreferenceManager.getDefaultSharedPreferences(appInfo.context).getString("IABTCF_TCString", null)
    }
}
