/*
 * A TapsellException subtype carrying only a message, with no behaviour of its own.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.TapsellException

public class TapsellManifestException(message: String) : TapsellException(message)
