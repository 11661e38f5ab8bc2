/*
 * Decides whether ads may use the user's data and passes consent on to ad network adapters.
 * Construction records the app's installation source with ConsentProvider and logs it, while
 * whether consent is required is only computed on first use. applyConsent builds each registered
 * adapter's consent listener by reflection and hands it the user's choice. resolveConsent turns a
 * ConsentStatus into a yes or no, falling back to the status saved in ConsentStorage.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import app.device.ApplicationInfo
import consent.ConsentProvider
import consent.ConsentStatus
import ir.tapsell.core.CoreLogTags
import ir.tapsell.mediation.gdpr.AdapterGdprManager as ConsentListener
import logging.TapsellLogger as tapsellLogger

class ConsentManager(
    val context: Context,
    val userConsentStorage: ConsentStorage,
    val applicationInfoHelper: ApplicationInfo,
) {
    val consentRequired: Lazy<Boolean>

    init {
        // Lazy, so isConsentRequired runs only when resolveConsent meets REJECTED or UNKNOWN;
        // APPROVED never triggers it.
        consentRequired = lazy { applicationInfoHelper.isConsentRequired() }
        // Runs on every construction, after consentRequired is assigned.
        logInstallationSource()
    }

    fun logInstallationSource() {
        // A null installation source leaves ConsentProvider unchanged and logs nothing.
        applicationInfoHelper.getInstallationSource()?.let { installationSource ->
            ConsentProvider.setInstallationSource(installationSource)
            tapsellLogger.info(MediationLogTags.mediatorTag, "Installation source: $installationSource")
        }
    }

    /**
     * Requests user consent from all available adapters.
     * @param consentGiven passed on to each adapter's consent request.
     */
    fun applyConsent(
        activity: Activity,
        consentGiven: Boolean,
    ) {
        AdapterRegistry.descriptors.filterNotNull()
            .forEach { descriptor ->
                val consentListener =
                    try {
                        run {
                            var clazz: Class<*>? = null
                            try {
                                // A missing class is swallowed and leaves clazz null, so the
                                // listener is null and this descriptor is silently skipped at the
                                // call below.
                                clazz = Class.forName(descriptor.consentListenerClassName ?: "")
                            } catch (ignored: ClassNotFoundException) {
                            }
                            // prefer a constructor that takes arguments and pass it the context
                            val constructor =
                                clazz?.constructors?.firstOrNull {
                                    // The first constructor with any parameters is called with the
                                    // context as its only argument; with none, the no-argument
                                    // constructor is used. An instance that is not a
                                    // ConsentListener becomes null through the safe cast.
                                    it.parameterTypes.isNotEmpty()
                                }
                            (constructor?.newInstance(context) ?: clazz?.newInstance()) as? ConsentListener<*>
                        }
                    } catch (e: Exception) {
                        tapsellLogger.error(CoreLogTags.tapsellTag, e)
                        // Any other reflection failure is logged and skips only this descriptor,
                        // so the remaining adapters still receive consent.
                        return@forEach
                    }
                consentListener?.onRequestConsent(activity, consentGiven)
            }
    }

    fun resolveConsent(status: ConsentStatus): Boolean {
        return when (status) {
            ConsentStatus.APPROVED -> {
                true
            }

            ConsentStatus.REJECTED -> {
                // A rejection still counts as consent when consent is not required.
                !consentRequired.value
            }

            ConsentStatus.UNKNOWN -> {
                if (!consentRequired.value) {
                    true
                } else {
                    tapsellLogger.debug(MediationLogTags.mediatorTag, "fetchConsentStatus")
                    // The stored ordinal is mapped back to a status and its value used; a null
                    // value resolves to false.
                    ConsentStatus.fromOrdinal(userConsentStorage.storedConsentStatus).value ?: false
                }
            }
        }
    }
}
