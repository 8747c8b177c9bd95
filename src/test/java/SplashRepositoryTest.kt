/*
 * Tests SplashRepository against a local HTTP server from startStandIn, bound to a free port with
 * the configured client credentials. One repository and one token, fetched when the class loads,
 * serve every test. The helpers run each call with runBlocking and either keep its Result or
 * unwrap it.
 */
import app.rwa.android.ui.fragments.*
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import network.ApiService
import network.AppConfig
import repository.SplashRepository
import retrofit2.HttpException
import stubs.startStandIn
import java.net.ServerSocket
import kotlin.test.*

class SplashRepositoryTest {
    companion object {
        private fun repository(port: Int) = SplashRepository(ApiService.create("http://127.0.0.1:$port/"))
        /**
         * Port 0 lets the system pick a free port, and address.port reads the one actually bound.
         */
        private fun standIn(secret: String) = repository(startStandIn(0, AppConfig.clientId, secret).address.port)
        private val repository = standIn(AppConfig.clientSecret)
        /**
         * This is initialised after repository, which it needs; a failed exchange fails class
         * loading and with it every test.
         */
        private val token = runBlocking { repository.getTokens().getOrThrow()["token"].asString }
    }
    private fun <T> call(block: suspend SplashRepository.() -> Result<T>) = runBlocking { repository.block() }
    // Unwrapping rethrows a failure's cause, so the test fails with the server error.
    private fun <T> get(block: suspend SplashRepository.() -> Result<T>) = call(block).getOrThrow()

    @Test fun tokenExchange() {
        // A server expecting another secret answers 401, which Retrofit raises as HttpException.
        val refused = runBlocking { standIn("other").getTokens() }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test fun startUpData() {
        assertEquals("Notes", get { getSettings(token) }["siteName"].asString)
        assertTrue(get { getInitApi(token) }.has("maintenance"))
        // "x" was never issued as a token, so both calls must fail.
        assertTrue(call { getSettings("x") }.isFailure && call { getInitApi("x") }.isFailure)
    }

    @Test fun posts() {
        assertEquals("[1]", get { getAllPostsQuery(token, mapOf("category" to "home")) }.map { it["id"] }.toString())
        assertEquals("Cycling", get { getPost(token, "2") }["title"].asString)
        assertTrue(call { getPost(token, "9") }.isFailure)
    }

    @Test fun pages() {
        assertEquals(2, get { getAllPages(token) }.size)
        assertEquals(listOf(11), get { getPages(token, "legal") }.map { it.id })
    }

    @Test fun categories() = assertEquals(2, get { getAllCategories(token) }.size)

    @Test fun tags() {
        assertEquals(listOf(31), get { getAllTagsQuery(token, mapOf("name" to "bikes")) }.map { it.id })
        assertEquals(listOf(30, 32), get { getAllTagsSearch(token, mapOf("search" to "arden")) }.map { it.id })
    }

    @Test fun storedLists() = listOf(
        PageListComposeFragmentCollectionType(), PageListFragmentCollectionType(), PostCategoryComposeFragmentCollectionType(),
        PostCategoryFragmentCollectionType(), PostFilterTagFragmentCollectionType(), PostTagsComposeFragmentCollectionType(),
        PostTagsFragmentCollectionType()
    ).forEach {
        // Each Type must give elements of its declared class rather than Gson's default map, and
        // must keep null as null.
        val restored = Gson().fromJson<Collection<Any?>>("[{}, null]", it.type)
        assertTrue(restored.first()!!.javaClass.name in it.type.toString())
        assertNull(restored.last())
    }

    @Test fun defaultHeaders() {
        // The second call must not see this put, so each call has to return a fresh map.
        val headers = SplashRepository.defaultHeaders().apply { put("AmsMasterToken", token) }
        assertEquals(listOf(AppConfig.udid, AppConfig.clientId), listOf(headers["UDID"], headers["AmsClientID"]))
        assertNull(SplashRepository.defaultHeaders()["AmsMasterToken"])
        // Setting the opposite value first and the current one last leaves isDemo as it was.
        for (demo in listOf(!AppConfig.isDemo, AppConfig.isDemo)) {
            AppConfig.isDemo = demo
            assertEquals(demo, "X-App-Demo-Token" in SplashRepository.defaultHeaders())
        }
    }

    // The port is released before the call, so nothing listens there and the connection fails.
    @Test fun noServer() = assertTrue(call { repository(ServerSocket(0).use { it.localPort }).getInitApi(token) }.isFailure)
}
