/*
 * Decides whether the app runs on an emulator through three stages in order: a full match against
 * the stock SDK phone image, then many single Build property patterns, then whether any file in a
 * fixed list exists. The first stage that matches returns true.
 */
package ir.tapsell.sentry

import android.os.Build
import java.io.File
import java.util.Locale

internal object EmulatorDetector {

    /**
     * Returns true at the first check that matches; false is reached only after every Build test
     * and every file lookup has failed.
     */
    fun isEmulator(): Boolean {
        // Android Emulator (AVD) - generic Google deviceInfo
        if (Build.FINGERPRINT.startsWith("google/sdk_gphone_")
            && Build.FINGERPRINT.endsWith(":user/release-keys")
            && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith("sdk_gphone_")
            && Build.BRAND == "google"
            && Build.MODEL.startsWith("sdk_gphone_")
        ) {
            return true
        }
        // Android Emulator (AVD) - Extra
        return if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains(
                "google_sdk"
            ) || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || ("QC_Reference_Phone" == Build.BOARD && !Build.MANUFACTURER.equals(
                "Xiaomi",
                ignoreCase = true
            )) || Build.MANUFACTURER.contains("Genymotion") || Build.HOST == "Build2" || (
                    Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    ) || "google_sdk" == Build.PRODUCT
        ) {
            true
        } else {
            if (Build.FINGERPRINT.startsWith("generic")) {
                return true
            }
            if (Build.MODEL.lowercase(Locale.getDefault())
                    .contains("droid4x")
            ) {
                return true
            }
            val hardware: String = Build.HARDWARE
            val product: String = Build.PRODUCT
            // The strings goldfish, vbox86 and the sdk names must equal the hardware or product
            // value exactly, while nox matches as a substring of the lowercased board, bootloader,
            // hardware or product.
            if (hardware == "goldfish" || hardware == "vbox86" || product == "sdk" || product == "google_sdk" || product == "sdk_x86" || product == "vbox86p" || Build.BOARD.lowercase(
                    Locale.getDefault()
                )
                    .contains("nox") || Build.BOOTLOADER.lowercase(Locale.getDefault())
                    .contains("nox") || hardware.lowercase(
                    Locale.getDefault()
                )
                    .contains("nox") || product.lowercase(Locale.getDefault())
                    .contains("nox")
            ) {
                return true
            }
            // Files and sockets left behind by known emulators
            val sFiles = arrayOf(
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd",
                "/dev/socket/qemud",
                "/dev/qemu_pipe",
                "ueventd.android_x86.rc",
                "x86.prop",
                "ueventd.ttVM_x86.rc",
                "init.ttVM_x86.rc",
                "fstab.ttVM_x86",
                "fstab.vbox86",
                "init.vbox86.rc",
                "ueventd.vbox86.rc",
                "fstab.andy",
                "ueventd.andy.rc",
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc",
                "/system/app/IME/IME.apk",
                "/system/app/AmazeFileManager/AmazeFileManager.apk",
                "/system/app/Launcher/launcher_3.6.1_en_signed.apk",
                "/system/app/Launcher/lib/x86/libmaa.so"
            )
            for (sFile in sFiles) {
                // Any exception from a lookup is swallowed, so an unreadable path only moves the
                // loop on to the next entry instead of ending detection.
                try {
                    val file = File(sFile)
                    if (file.exists()) {
                        return true
                    }
                } catch (ex: Exception) {
                }
            }
            false
        }
    }
}
