/*
 * Turns an HTTP status code and message into one TapsellException text.
 */
package ir.tapsell.core.utils.common

import ir.tapsell.core.internal.TapsellException

internal class NetworkFailureResponseException(responseCode: Int, message: String) : TapsellException(
    "Failure response code, $responseCode, was received on network call: $message"
)
