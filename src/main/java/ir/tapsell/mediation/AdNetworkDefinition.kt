/*
 * Ad network descriptor that passes its name, initializer class, dependencies and optional GDPR
 * class to ConsentProvider.
 */
package ir.tapsell.mediation

import components.ConsentProvider

class AdNetworkDefinition(
    name: String,
    initializerClass: String,
    dependencies: List<String>,
    gdprClass: String?
) : ConsentProvider(name, initializerClass, dependencies, gdprClass)
