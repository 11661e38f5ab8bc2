/*
 * Holds one application key provider, exposed read-only as manifestReader.
 */
package ir.tapsell.mediation

class ManifestReaderHolder(
    val manifestReader: ApplicationKeyProvider
)
