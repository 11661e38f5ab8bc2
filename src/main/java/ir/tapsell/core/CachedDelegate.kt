/*
 * A read-only property delegate that calls sourceProvider on every read, and runs transformer only
 * on the first read or when comparator returns false.
 */
package ir.tapsell.core

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Recomputes the value only when the comparator reports that the source has changed.
 */
internal class CachedDelegate(
    private val sourceProvider: () -> Any?,
    private val transformer: (Any?) -> Any?,
    private val comparator: (Any?, Any?) -> Boolean
) : ReadOnlyProperty<Any?, Any?> {

    private var lastSource: Any? = null
    /**
     * Marks a computed result apart from "not computed yet", so a result of null is still cached.
     */
    private var hasValue = false
    private var value: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {

        val newSource = sourceProvider()

        // Comparator true means "unchanged": sources 5 then 5 keep the value, 5 then 6 recompute
        // it.
        if (!hasValue || comparator(lastSource, newSource) == false) {
            lastSource = newSource
            value = transformer(newSource)
            hasValue = true
        }

        return value
    }
}
