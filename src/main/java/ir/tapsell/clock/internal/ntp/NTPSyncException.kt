/*
 * A TapsellException subclass that carries only a message string.
 */
package ir.tapsell.clock.internal.ntp

import ir.tapsell.core.internal.TapsellException

class NTPSyncException(message: String) : TapsellException(message)
