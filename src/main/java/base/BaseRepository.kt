/*
 * Subclasses supply an api object and wrap each suspending call in safeApiCall.
 */
package base

/**
 * A failed request comes back as a failed Result that keeps its cause, never as a throw.
 */
abstract class BaseRepository {

    abstract val api: Any

    suspend fun <T> safeApiCall(apiCall: suspend () -> T): Result<T> = runCatching { apiCall() }
}
