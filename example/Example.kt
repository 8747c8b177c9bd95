// The library's start: the app's splash sequence through SplashRepository.
package example

import app.rwa.android.ui.fragments.PostCategoryFragmentCollectionType
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import network.ApiService
import repository.SplashRepository
import kotlin.system.exitProcess

/**
 * Inside with, every call below goes to one SplashRepository built on the default ApiService.
 */
fun main(): Unit = with(SplashRepository(ApiService.create())) {
    runBlocking {
        // getOrThrow ends main if the token exchange fails, since every later call needs the
        // token.
        val token = getTokens().getOrThrow()["token"].asString
        println(token)
        // A failed call prints as Failure with its cause, and the run goes on.
        println(getSettings(token))
        println(getInitApi(token))
        println(getAllPostsQuery(token, mapOf("category" to "home")))
        println(getPost(token, "2"))
        println(getAllPages(token))
        println(getPages(token, "legal"))
        // Gson restores the stored list through the collection type's Type, so the elements come
        // back typed.
        val stored = Gson().toJson(getAllCategories(token).getOrThrow())
        val restored: Collection<*> = Gson().fromJson(stored, PostCategoryFragmentCollectionType().type)
        println(restored)
        println(getAllTagsQuery(token, mapOf("id" to "31")))
        println(getAllTagsSearch(token, mapOf("search" to "garden")))
    }
    exitProcess(0)
}
