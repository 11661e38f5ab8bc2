package ir.tapsell.mediation.ad.request.state

import ir.tapsell.core.internal.TapsellException

/** Thrown when an ad is requested while the app's status is inactive. */
object InactiveAppStatusError : TapsellException("App is inactive")

/** Thrown when an ad request carries invalid request params. */
class InvalidRequestParamsError(message: String) : TapsellException(message)

/** Thrown when a request's stored state does not allow the step being taken. */
class InvalidRequestStateError(message: String) : TapsellException(message)
