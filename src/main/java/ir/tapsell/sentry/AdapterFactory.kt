/*
 * Builds a Moshi JSON adapter for the given class with no qualifier annotations, passing clazzName
 * as Moshi's field name.
 */
package ir.tapsell.sentry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object AdapterFactory {
    fun <T : Any> adapterFor(
        moshi: Moshi,
        clazz: Class<T>,
        clazzName: String,
        description: String,
    ): JsonAdapter<T> = moshi.adapter(clazz, emptySet(), clazzName)
}
