/*
 * Sums a string's character codes, and appends a value to a map of lists, creating the list for a
 * new key.
 */
package ir.tapsell.mediation.billboard

///////////////////////////////////////////////////////////////////////////
// COMMON UTILS
///////////////////////////////////////////////////////////////////////////
internal val String.checkSum: Int
    get() = this.map { it.toInt() }.sum()

internal fun <V> MutableMap<String, MutableList<V>>.addToMultiMap(key: String, value: V) {
    // The first value for a key creates a one-element list; later values append in order, so
    // adding 3 then 4 under "a" gives [3, 4].
    this[key]?.apply { this += value } ?: mutableListOf(value).also { this[key] = it }
}
