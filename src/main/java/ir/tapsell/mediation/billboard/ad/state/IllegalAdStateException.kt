/*
 * Reports an invalid Billboard ad state, prefixing the given message.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.core.internal.TapsellException

public class IllegalAdStateException(message: String) :
    TapsellException("Illegal Billboard ad state was encountered: $message")
