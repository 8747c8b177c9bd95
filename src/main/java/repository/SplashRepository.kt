/*
 * Wraps ApiService endpoints behind suspend methods. Each method builds a fresh header map from
 * defaultHeaders, adds one credential header and runs the API call inside safeApiCall from
 * BaseRepository. getTokens authenticates with the client secret from AppConfig. Every other
 * method takes a caller-supplied token and sends it as AmsMasterToken. The repository keeps no
 * state beyond the injected api, and nothing here enforces an order between calls.
 */
package repository

import base.BaseRepository
import network.ApiService
import network.AppConfig
import java.util.HashMap

class SplashRepository(override val api: ApiService) : BaseRepository() {

    /**
     * Unlike the other calls, this one sends AmsClientSecret instead of a master token, so it
     * takes no token argument.
     */
    suspend fun getTokens() = safeApiCall {

        api.getTokens(
            defaultHeaders().apply {
                put("AmsClientSecret", AppConfig.clientSecret)
            }
        )
    }

    /**
     * The token is not checked here; whatever string is given is sent as AmsMasterToken on top of
     * the default headers.
     */
    suspend fun getSettings(token: String) = safeApiCall {
        api.getSettings(defaultHeaders().apply {
            put("AmsMasterToken", token)
        })
    }

    /**
     * Initialization call.
     */
    suspend fun getInitApi(token: String) = safeApiCall {
        api.getInitApi(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            }
        )
    }

    /**
     * Gets a list of posts, filtered by the given query parameters.
     */
    suspend fun getAllPostsQuery(token: String, query: Map<String, String>) = safeApiCall {
        api.getAllPostsQuery(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
            query
        )
    }

    /**
     * The id is passed to api.getPost as its own argument rather than being placed in the header
     * map.
     */
    suspend fun getPost(token: String, id: String) = safeApiCall {

        api.getPost(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
            id
        )
    }

    /**
     * Gets a list of all pages.
     */
    suspend fun getAllPages(token: String) = safeApiCall {
        api.getAllPages(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            }
        )
    }

    /**
     * pageType goes to api.getPages as a separate argument, while the header map only carries the
     * default headers and the token.
     */
    suspend fun getPages(token: String, pageType: String) = safeApiCall {

        api.getPages(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
            pageType
        )
    }

    /**
     * Gets all categories.
     */
    suspend fun getAllCategories(token: String) = safeApiCall {

        api.getAllCategories(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
        )
    }

    /**
     * Gets a list of all tags, filtered by the given query parameters.
     */
    suspend fun getAllTagsQuery(token: String, query: Map<String, String>) = safeApiCall {
        api.getAllTagsQuery(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
            query
        )
    }

    /**
     * Searches tags with the given query parameters.
     */
    suspend fun getAllTagsSearch(token: String, query: Map<String, String>) = safeApiCall {
        api.getAllTagsSearch(
            defaultHeaders().apply {
                put("AmsMasterToken", token)
            },
            query
        )
    }

    companion object {
        /**
         * A new HashMap is created on every call, so headers that one request adds through apply
         * never carry over into another request.
         */
        fun defaultHeaders(): HashMap<String, String> {
            return HashMap<String, String>()
                .apply {
                    put("Content-Type", "application/json")
                    put("Accept", "application/json")
                    put("X-App-Device-Type", "android")

                    // The version headers are fixed strings and are not read from the build
                    // configuration.
                    put("X-App-Ver", "1.0.0")

                    put("X-App-Code-Ver", "1.1.6")

                    // Device and client identifiers are read from AppConfig each time the headers
                    // are built.
                    put("UDID", AppConfig.udid)
                    put("AmsClientID", AppConfig.clientId)

                    // Demo builds send an additional demo token header
                    if (AppConfig.isDemo) {
                        put("X-App-Demo-Token", "YOUR_DEMO_TOKEN")
                    }

                }
        }
    }
}
