/*
 * Reads the Play services advertising id and its limit flag, and the Play services package
 * version. advertisingInfo binds to the identifier service and blocks until the
 * ServiceBinderWaiter queues a binder. It then makes two raw binder calls through transact and
 * unbinds on every exit once binding succeeded.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import ir.tapsell.core.MobileServicesInfo
import ir.tapsell.core.ServiceBinderWaiter
import java.util.concurrent.TimeUnit

/**
 * Google Play services facts: the advertising id (read from the Play services service, so never
 * on the main thread) and the services' version.
 */
class Storage(private val context: Context, private val applicationInfo: ApplicationInfo) {

    /**
     * Null when Play services is missing or does not answer, or when the app targets Android 13 or
     * later without the AD_ID permission.
     */
    fun advertisingInfo(): AdvertisingInfo? {
        if (applicationInfo.targetSdk() >= 33 &&
            context.checkCallingOrSelfPermission(AD_ID_PERMISSION) != PackageManager.PERMISSION_GRANTED
        ) return null
        val waiter = ServiceBinderWaiter()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START").setPackage(GMS_PACKAGE)
        // A thrown bind error counts as not bound, so no unbind is tried for it.
        val bound = runCatching { context.bindService(intent, waiter, Context.BIND_AUTO_CREATE) }.getOrDefault(false)
        if (!bound) return null
        return try {
            // Blocks the calling thread up to ten seconds; a timeout returns null, and the finally
            // block still unbinds.
            val binder = waiter.binderQueue.poll(10, TimeUnit.SECONDS) ?: return null
            // Call code 1 returns the id string; a null id makes the whole result null.
            val id = transact(binder, 1) { it.readString() } ?: return null
            // Call code 2 takes an int argument of 1; any nonzero int read back means limited.
            val limited = transact(binder, 2, { data -> data.writeInt(1) }) { it.readInt() != 0 }
            AdvertisingInfo(id, limited)
        } catch (e: Exception) {
            null
        } finally {
            // Runs after the returns inside try as well, and errors from unbinding are swallowed.
            runCatching { context.unbindService(waiter) }
        }
    }

    @Suppress("DEPRECATION")
    fun mobileServicesInfo(): MobileServicesInfo = MobileServicesInfo(
        runCatching {
            val info = context.packageManager.getPackageInfo(GMS_PACKAGE, 0)
            // getPackageInfo throws when the package is absent, which runCatching turns into a
            // null version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        }.getOrNull()
    )

    private fun <T> transact(
        binder: android.os.IBinder,
        code: Int,
        write: (Parcel) -> Unit = {},
        read: (Parcel) -> T,
    ): T {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // The interface token must come before the arguments, since the service checks it
            // first.
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            write(data)
            binder.transact(code, data, reply, 0)
            // Rethrows an exception the service wrote into the reply before any result is read.
            reply.readException()
            return read(reply)
        } finally {
            // Both parcels go back to the pool even when the call or the read throws.
            reply.recycle()
            data.recycle()
        }
    }

    private companion object {
        const val GMS_PACKAGE = "com.google.android.gms"
        const val AD_ID_PERMISSION = "com.google.android.gms.permission.AD_ID"
    }
}
