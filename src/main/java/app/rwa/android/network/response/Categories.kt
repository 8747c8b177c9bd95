/*
 * One decoded categories item; Gson leaves fields absent from the JSON null.
 */
package app.rwa.android.network.response

data class Categories(val id: Int?, val name: String?)
