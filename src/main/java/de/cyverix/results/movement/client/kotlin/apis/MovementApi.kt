/*
 * Sends a list of Movement objects to the "/movement/" path with POST, on top of the inherited
 * ApiClient request machinery. movementPostRequestConfig describes the request, and movementPost
 * hands that description to request and turns the response type into a return or an exception. The
 * base path defaults to a system property that is read once.
 */
package de.cyverix.results.movement.client.kotlin.apis

import de.cyverix.results.movement.client.kotlin.infrastructure.ApiClient
import de.cyverix.results.movement.client.kotlin.infrastructure.ClientError
import de.cyverix.results.movement.client.kotlin.infrastructure.ClientException
import de.cyverix.results.movement.client.kotlin.infrastructure.RequestConfig
import de.cyverix.results.movement.client.kotlin.infrastructure.RequestMethod
import de.cyverix.results.movement.client.kotlin.infrastructure.ResponseType
import de.cyverix.results.movement.client.kotlin.infrastructure.ServerError
import de.cyverix.results.movement.client.kotlin.infrastructure.ServerException
import de.cyverix.results.movement.client.kotlin.models.Movement

class MovementApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("de.cyverix.results.movement.client.kotlin.baseUrl", "https://api.example/results")
        }
    }

    /**
     * @param body A list of movements
     * @return void
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    fun movementPost(body: kotlin.collections.List<Movement>): Unit {
        val localVariableConfig = movementPostRequestConfig(body = body)

        // The body type is Any? because a successful response body is ignored.
        val localVarResponse = request<Any?>(
            localVariableConfig
        )

        // Every branch listed either returns or throws, so the caller gets no value back, only
        // completion or an exception.
        when (localVarResponse.responseType) {
            ResponseType.Success -> return
            ResponseType.Informational -> throw UnsupportedOperationException("Client does not support Informational responses.")
            ResponseType.Redirection -> throw UnsupportedOperationException("Client does not support Redirection responses.")
            ResponseType.ClientError -> {
                // This cast enables access to statusCode and message; it throws ClassCastException
                // if the response is not a ClientError.
                localVarResponse as ClientError<*>
                // A null message becomes empty, e.g. status 404 gives "Client error : 404 " with a
                // trailing space.
                throw ClientException("Client error : ${localVarResponse.statusCode} ${localVarResponse.message.orEmpty()}", localVarResponse.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                localVarResponse as ServerError<*>
                throw ServerException("Server error : ${localVarResponse.statusCode} ${localVarResponse.message.orEmpty()}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    /**
     * To obtain the request config of the operation movementPost
     *
     * @param body A list of movements
     * @return RequestConfig
     */
    fun movementPostRequestConfig(body: kotlin.collections.List<Movement>) : RequestConfig {
        val localVariableBody = body
        // Query and headers stay empty, and the list is passed unchanged as the body.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf<kotlin.String, kotlin.String>()

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/movement/",
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }
}
