package de.cyverix.results.movement.client.kotlin.infrastructure

enum class RequestMethod { GET, DELETE, HEAD, OPTIONS, PATCH, POST, PUT }

/**
 * Defines a config object for a given request.
 */
data class RequestConfig(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val body: Any? = null
)
