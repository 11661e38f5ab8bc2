/*
 * Reports true for an empty map or at the first entry with a null key, a null value, or a value
 * shorter than 30 characters. A non-String value makes the cast throw.
 */
package ir.tapsell.mediation

fun Map<*, *>.isEmptyOrInvalid(): Boolean {
    var shouldReturnEmptyRequest = this.isEmpty()
    if (shouldReturnEmptyRequest) return true
    this.iterator().run {
        while (hasNext() && !shouldReturnEmptyRequest) {
            val next = next()
            val boolean = next.key == null
            val boolean1 = next.value == null
            shouldReturnEmptyRequest = boolean || boolean1 || (next.value as String).isShortString()
        }
    }
    return shouldReturnEmptyRequest
}

fun String?.isShortString() = this != null && this.length < 30
