package ir.dorravo.utils.common

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkFailureResponseException(val code: Int, message: String) : Exception("$code: $message")

fun <T> Call<T>.callBy(onResponse: (T) -> Unit, onFailure: (Throwable) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            onFailure(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response with a null body, such as a 204, goes to onFailure with the
                // code and message.
                response.body()?.let(onResponse) ?: onFailure(NetworkFailureResponseException(response.code(), response.message()))
            } else {
                onFailure(NetworkFailureResponseException(response.code(), response.message()))
            }
        }
    })
}
