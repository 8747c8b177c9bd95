/*
 * One decoded tags item; Gson leaves fields absent from the JSON null.
 */
package app.rwa.android.network.response

data class Tags(val id: Int?, val name: String?)
