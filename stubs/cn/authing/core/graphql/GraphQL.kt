// Stand-in for Authing SDK calls and their error info: a call runs when enqueued and answers its callback.
package cn.authing.core.graphql

import cn.authing.core.http.Callback

class GraphQLResponse {
    class ErrorInfo(val code: Int, val message: String? = null)

    class Failure(val info: ErrorInfo) : Exception(info.message)
}

class GraphQLCall<T>(private val request: () -> T) {
    fun enqueue(callback: Callback<T>) {
        val result = try {
            request()
        } catch (e: GraphQLResponse.Failure) {
            callback.onFailure(e.info)
            return
        }
        callback.onSuccess(result)
    }
}
