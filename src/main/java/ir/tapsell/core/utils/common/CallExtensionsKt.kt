/*
 * Adapts a Retrofit call to two lambdas: enqueue runs the request asynchronously, and every
 * outcome ends in exactly one handler. Only a 2xx response with a non-null body reaches
 * successHandler. Transport failures, error status codes and empty bodies all go to
 * errorActionHandler, and the latter two are wrapped in NetworkFailureResponseException with the
 * status code and message.
 */
package ir.tapsell.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <TResponse> Call<TResponse>.enqueueWithCallbacks(successHandler: (response: TResponse) -> Unit, errorActionHandler: (exception: Throwable) -> Unit) {

    enqueue(object : Callback<TResponse?> {

        // Failures that produce no HTTP response are passed on as the raw Throwable, without
        // wrapping.
        override fun onFailure(call: Call<TResponse?>, t: Throwable) {
            errorActionHandler.invoke(t)
        }

        override fun onResponse(call: Call<TResponse?>, response: Response<TResponse?>) {
            if (response.isSuccessful) {
                // A successful response with a null body is reported to the error handler.
                val body = response.body()
                if (body != null) {
                    successHandler.invoke(body)
                } else {
                    errorActionHandler.invoke(
                        NetworkFailureResponseException(
                            response.code(),
                            response.message()
                        )
                    )
                }
            } else {
                // Error status codes reach errorActionHandler the same way transport errors do.
                errorActionHandler.invoke(
                    NetworkFailureResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        }
    })
}
