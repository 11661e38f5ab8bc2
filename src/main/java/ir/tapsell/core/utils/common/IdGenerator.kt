package ir.tapsell.core.utils.common

import java.util.UUID

/**
 * Makes unique ids for requests, events and sessions.
 */
object IdGenerator {
    val instance get() = this

    fun generate(): String = UUID.randomUUID().toString()

    fun generateId(): String = generate()
}
