package ir.tapsell.session

import logging.TagBuilder

/**
 * The session module's log tags.
 */
object SessionLogTags {
    val FLOW: String = TagBuilder.build("Session Flow")
    val LIFECYCLE: String = TagBuilder.build("Lifecycle")
}
