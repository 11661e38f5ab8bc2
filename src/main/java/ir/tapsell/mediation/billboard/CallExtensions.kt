package ir.tapsell.mediation.billboard

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.ResponseBody
import java.io.IOException

/**
 * Executes this call synchronously inside a cancellable coroutine; cancelling the coroutine cancels the call.
 *
 * On success the response body is returned. Otherwise the result is a failure holding the thrown
 * exception, or an [IOException] for an unsuccessful response code or a `null` body.
 */
internal suspend fun Call.executeAwait(): Result<ResponseBody> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    // execute() blocks the calling thread, and any exception it throws becomes a failed Result.
    runCatching {
        execute()
    }.onSuccess { response ->
        val body = response.body
        when {
            // The status code is checked first, so an error response fails even if it has a body.
            !response.isSuccessful -> {
                response.close()
                continuation.resume(
                    Result.failure(IOException("unsuccessful response code: ${response.code}"))
                )
            }

            body == null -> {
                response.close()
                continuation.resume(
                    Result.failure(IOException("response body is null"))
                )
            }

            else -> continuation.resume(Result.success(body)) { response.close() }
        }
    }.onFailure { continuation.resume(Result.failure(it)) }
}
