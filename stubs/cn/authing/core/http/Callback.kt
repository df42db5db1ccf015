// Stand-in for the Authing SDK callback.
package cn.authing.core.http

import cn.authing.core.graphql.GraphQLResponse

interface Callback<T> {
    fun onSuccess(result: T)
    fun onFailure(error: GraphQLResponse.ErrorInfo?)
}
