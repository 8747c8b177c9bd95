/*
 * One decoded pages item; Gson leaves fields absent from the JSON null.
 */
package app.rwa.android.network.response

data class GetAllPagesResponseList(val id: Int?, val title: String?, val type: String?)
