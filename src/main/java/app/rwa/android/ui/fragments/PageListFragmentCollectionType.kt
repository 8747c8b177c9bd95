/*
 * Gson TypeToken that keeps the nullable GetAllPagesResponseList collection type available at
 * runtime for parsing.
 */
package app.rwa.android.ui.fragments

import app.rwa.android.network.response.GetAllPagesResponseList
import com.google.gson.reflect.TypeToken

class PageListFragmentCollectionType : TypeToken<Collection<GetAllPagesResponseList?>?>()
