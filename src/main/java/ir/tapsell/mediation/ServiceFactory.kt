package ir.tapsell.mediation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object ServiceFactory {
    // A missing adapter fails with the text of the calling expression.
    fun <T> createService(moshi: Moshi, type: Class<*>, fieldName: String, expression: String): JsonAdapter<T> {
        // Looks up with no qualifier annotations, passing fieldName to Moshi with the lookup.
        return moshi.adapter<T>(type, emptySet(), fieldName)
            ?: throw NullPointerException("$expression must not be null")
    }
}
