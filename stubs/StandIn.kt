// Stand-in for the site's app back end, which cannot be had here: serves the paths that
// network.ApiService calls, computing every answer from stubs/data.json and the request.
package stubs

import com.google.gson.*
import com.sun.net.httpserver.HttpServer
import network.AppConfig
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

fun startStandIn(port: Int, clientId: String, clientSecret: String): HttpServer {
    val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
    val tokens = mutableSetOf<String>()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.createContext("/") { exchange ->
        val header = exchange.requestHeaders::getFirst
        val path = exchange.requestURI.path.trim('/').split('/')
        val query = exchange.requestURI.query?.split('&')?.associate { it.substringBefore('=') to it.substringAfter('=') }.orEmpty()
        val stored = data[path[0]]
        fun select(keep: (JsonObject) -> Boolean) =
            JsonArray().apply { stored.asJsonArray.map { it.asJsonObject }.filter(keep).forEach(::add) }
        val (status, body) = when {
            path == listOf("token") -> if (header("AmsClientID") == clientId && header("AmsClientSecret") == clientSecret)
                200 to JsonObject().apply { addProperty("token", UUID.randomUUID().toString().also { tokens += it }) }
            else 401 to null
            header("AmsMasterToken") !in tokens -> 401 to null
            path == listOf("tags", "search") -> 200 to select { it["name"].asString.contains(query["search"].orEmpty()) }
            path.size == 2 && path[0] == "posts" -> select { it["id"].asString == path[1] }.firstOrNull()?.let { 200 to it } ?: (404 to null)
            path.size == 1 && stored != null ->
                200 to if (stored.isJsonArray) select { item -> query.all { item[it.key]?.asString == it.value } } else stored
            else -> 404 to null
        }
        val bytes = (body ?: JsonObject()).toString().toByteArray()
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
    return server.apply { start() }
}

fun main() {
    val port = System.getenv("STUB_PORT")?.toInt() ?: 8080
    startStandIn(port, AppConfig.clientId, AppConfig.clientSecret)
    println("Stand-in back end on http://127.0.0.1:$port/")
}
