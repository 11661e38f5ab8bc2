package ir.tapsell.core.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <TResponse> Call<TResponse>.enqueueWithCallbacks(onResponse: (response: TResponse) -> Unit, onFailure: (exception: Throwable) -> Unit) {

    enqueue(object : Callback<TResponse?> {

        override fun onFailure(call: Call<TResponse?>, t: Throwable) {
            onFailure.invoke(t)
        }

        override fun onResponse(call: Call<TResponse?>, response: Response<TResponse?>) {
            if (response.isSuccessful) {
                // A successful response with a null body calls neither callback.
                response.body()?.let(onResponse::invoke)
            } else {
                // Error status codes reach onFailure the same way transport errors do.
                onFailure.invoke(
                    NetworkFailureResponseException(
                        response.code(),
                        response.message()
                    )
                )
            }
        }
    })
}
