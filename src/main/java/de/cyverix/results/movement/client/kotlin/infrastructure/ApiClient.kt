/*
 * Builds an HTTP call from a RequestConfig, runs it synchronously on one shared OkHttp client and
 * wraps the reply in an ApiResponse subtype picked by status range. Gson writes the config body
 * and reads 2xx bodies as the caller's reified type.
 */
package de.cyverix.results.movement.client.kotlin.infrastructure

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Base of the generated movement API client: sends a [RequestConfig] as JSON over OkHttp and sorts the answer by
 * its status code.
 */
open class ApiClient(val baseUrl: String) {
    /**
     * Shared by every ApiClient instance and created on first use.
     */
    companion object {
        val client: OkHttpClient by lazy { OkHttpClient() }
        val gson: Gson by lazy { Gson() }
    }

    protected inline fun <reified T : Any?> request(requestConfig: RequestConfig): ApiResponse<T?> {
        val url = (baseUrl.trimEnd('/') + requestConfig.path).toHttpUrl().newBuilder().apply {
            // A name with several values is added once per value, e.g. ids=1&ids=2.
            requestConfig.query.forEach { (name, values) -> values.forEach { addQueryParameter(name, it) } }
        }.build()
        // Without a body, POST, PUT and PATCH still send an empty JSON body, because OkHttp
        // rejects those methods with a null body.
        val body = requestConfig.body?.let { gson.toJson(it).toRequestBody("application/json".toMediaType()) }
            ?: if (requestConfig.method.name in setOf("POST", "PUT", "PATCH")) "".toRequestBody("application/json".toMediaType()) else null
        val request = Request.Builder().url(url).method(requestConfig.method.name, body).apply {
            requestConfig.headers.forEach { (name, value) -> header(name, value) }
        }.build()
        // execute blocks the calling thread; use closes the response afterwards.
        client.newCall(request).execute().use { response ->
            val text = response.body?.string()
            // A blank 2xx body gives Success with null data.
            return when (response.code) {
                in 100..199 -> Informational(response.message, response.code)
                in 200..299 -> Success(text?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, T::class.java) }, response.code)
                in 300..399 -> Redirection(response.code)
                in 400..499 -> ClientError(response.message, text, response.code)
                else -> ServerError(response.message, text, response.code)
            }
        }
    }
}
