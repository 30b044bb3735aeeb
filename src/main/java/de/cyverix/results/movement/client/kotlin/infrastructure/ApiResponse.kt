/*
 * Result types of the movement client. A sealed ApiResponse is tagged with its ResponseType, with
 * one subclass per type: only Success carries data, and the error classes carry an optional
 * message and body. statusCode defaults to -1 when not given. ClientException and ServerException
 * are unchecked and may carry the response.
 */
package de.cyverix.results.movement.client.kotlin.infrastructure

enum class ResponseType { Success, Informational, Redirection, ClientError, ServerError }

sealed class ApiResponse<T>(val responseType: ResponseType) {
    abstract val statusCode: Int
}

class Success<T>(val data: T, override val statusCode: Int = -1) : ApiResponse<T>(ResponseType.Success)

class Informational<T>(val statusText: String, override val statusCode: Int = -1) : ApiResponse<T>(ResponseType.Informational)

class Redirection<T>(override val statusCode: Int = -1) : ApiResponse<T>(ResponseType.Redirection)

class ClientError<T>(val message: String? = null, val body: Any? = null, override val statusCode: Int = -1) :
    ApiResponse<T>(ResponseType.ClientError)

class ServerError<T>(val message: String? = null, val body: Any? = null, override val statusCode: Int = -1) :
    ApiResponse<T>(ResponseType.ServerError)

open class ClientException(message: String? = null, val statusCode: Int = -1, val response: ApiResponse<*>? = null) :
    RuntimeException(message)

open class ServerException(message: String? = null, val statusCode: Int = -1, val response: ApiResponse<*>? = null) :
    RuntimeException(message)
