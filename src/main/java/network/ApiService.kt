/*
 * Declares the back end's HTTP calls for Retrofit and builds the client. Callers pass the whole
 * header map on every call, since no header is fixed here. Gson decodes responses into JsonObject
 * trees or the response data classes.
 */
package network

import app.rwa.android.network.response.Categories
import app.rwa.android.network.response.GetAllPagesResponseList
import app.rwa.android.network.response.Tags
import com.google.gson.JsonObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

interface ApiService {

    @POST("token") suspend fun getTokens(@HeaderMap headers: Map<String, String>): JsonObject
    @GET("settings") suspend fun getSettings(@HeaderMap headers: Map<String, String>): JsonObject
    @GET("init") suspend fun getInitApi(@HeaderMap headers: Map<String, String>): JsonObject
    // Each query map entry becomes a parameter, so mapOf("category" to "home") requests
    // posts?category=home.
    @GET("posts") suspend fun getAllPostsQuery(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): List<JsonObject>
    // The id fills the path, so getPost(headers, "2") requests posts/2.
    @GET("posts/{id}") suspend fun getPost(@HeaderMap headers: Map<String, String>, @Path("id") id: String): JsonObject
    @GET("pages") suspend fun getAllPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>
    // Same path as getAllPages, with pageType sent as type, for example pages?type=legal.
    @GET("pages") suspend fun getPages(@HeaderMap headers: Map<String, String>, @Query("type") pageType: String): List<GetAllPagesResponseList>
    @GET("categories") suspend fun getAllCategories(@HeaderMap headers: Map<String, String>): List<Categories>
    @GET("tags") suspend fun getAllTagsQuery(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): List<Tags>
    @GET("tags/search") suspend fun getAllTagsSearch(@HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): List<Tags>

    companion object {
        // Relative paths resolve against baseUrl, which Retrofit rejects unless it ends in a
        // slash; a non-2xx status throws HttpException from the suspending call.
        fun create(baseUrl: String = AppConfig.baseUrl): ApiService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }
}
