/*
 * Gson TypeToken that keeps the nullable Tags collection element type available at runtime for
 * deserialization.
 */
package app.rwa.android.ui.fragments

import app.rwa.android.network.response.Tags
import com.google.gson.reflect.TypeToken

class PostTagsFragmentCollectionType : TypeToken<Collection<Tags?>?>()
