/*
 * Values are read once, at first use; isDemo stays writable so it can be switched at run time.
 */
package network

/** Settings, read from environment variables. */
object AppConfig {
    val clientId = System.getenv("AMS_CLIENT_ID") ?: ""
    val clientSecret = System.getenv("AMS_CLIENT_SECRET") ?: ""
    val udid = System.getenv("AMS_UDID") ?: ""
    var isDemo = System.getenv("AMS_DEMO") == "true"
    val baseUrl = System.getenv("AMS_BASE_URL") ?: "http://localhost:8080/"
}
