/*
 * Gets a Moshi adapter for the class with no qualifier annotations, with key passed as the field
 * name.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object RequestFactory {

    fun <T> createRequest(moshi: Moshi, clazz: Class<T>, key: String, value: String): JsonAdapter<T> {
        return moshi.adapter(clazz, setOf(), key)
    }
}
