package com.miravo.datarepo.api.retrofit

import com.miravo.R
import com.miravo.model.LiveDataResult
import com.miravo.ui.HomeActivity
import com.miravo.datarepo.api.retrofit.model.ApiResponse
import com.miravo.datarepo.prefrences.PrefManager
import com.miravo.manager.auth.AuthManager
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

object RetrofitManager {

    /**
     * Base URLs of the REST backend and of the coupon (Theragun) service: the system properties
     * miravo.api.url / miravo.api.theragun.url, read each time initBaseRetrofit() runs.
     */
    val baseUrl: String get() = System.getProperty("miravo.api.url") ?: "http://127.0.0.1:8080/"
    val theragunBaseUrl: String get() = System.getProperty("miravo.api.theragun.url") ?: baseUrl

    private lateinit var apiService: ApiService
    private lateinit var apiServiceTheragun: ApiService

    val retrofitService: ApiService
        @JvmName("retrofitServiceValue") get() = apiService

    // Headers for the request being executed on this thread, set by executeRequest
    private val requestHeaders = ThreadLocal<Map<String, String>>()

    fun initBaseRetrofit() {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            requestHeaders.get()?.forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }.build()
        apiService = buildService(baseUrl, client)
        apiServiceTheragun = buildService(theragunBaseUrl, client)
    }

    private fun buildService(url: String, client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(PrefManager.obj_gson))
        .build()
        .create(ApiService::class.java)

    fun getRetrofitService() = apiService

    fun getRetrofitServiceTheragun() = apiServiceTheragun

    /**
     * Runs the call on the IO dispatcher. With isAuthRequired the user's id token goes along as
     * Authorization (left out when there is no session, so the server answers 401); apiKey goes as
     * x-api-key. HTTP errors carry the server's "message" and the HTTP code, a failed connection
     * the no-network message.
     */
    suspend fun <T : Any> executeRequest(call: Call<out T?>, isAuthRequired: Boolean = true, apiKey: String? = null): ApiResponse<T> {
        val headers = mutableMapOf<String, String>()
        if (isAuthRequired) {
            try {
                headers["Authorization"] = "Bearer " + AuthManager.getIdTokenAsync().await()
            } catch (e: Exception) {
            }
        }
        apiKey?.let { headers["x-api-key"] = it }
        return withContext(Dispatchers.IO) {
            try {
                requestHeaders.set(headers)
                val response = call.execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    ApiResponse.Success(body)
                } else {
                    // 461: the account is gone; Home signs out with the account-deleted alert.
                    if (response.code() == 461) HomeActivity.globalErrorObservable.postValue(LiveDataResult.Error("", errorCode = 461))
                    ApiResponse.Error(errorMsgFromAPI = readErrorMessage(response.errorBody()?.string()), code = response.code())
                }
            } catch (e: IOException) {
                ApiResponse.Error(R.string.error_message_network, code = -1)
            } catch (e: Exception) {
                ApiResponse.Error(code = -1)
            } finally {
                requestHeaders.remove()
            }
        }
    }

    private fun readErrorMessage(json: String?): String = try {
        JsonParser.parseString(json ?: "").asJsonObject.get("message")?.asString ?: ""
    } catch (e: Exception) {
        ""
    }
}
