package network

/**
 * The app's settings, each read from an environment variable.
 */
object AppConfig {
    val clientId: String = System.getenv("AMS_CLIENT_ID") ?: ""
    val clientSecret: String = System.getenv("AMS_CLIENT_SECRET") ?: ""
    val udid: String = System.getenv("AMS_UDID") ?: ""
    var isDemo: Boolean = System.getenv("AMS_DEMO") == "true"
    val baseUrl: String = System.getenv("AMS_BASE_URL") ?: "http://localhost:8080/"
}
