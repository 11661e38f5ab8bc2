package ir.tapsell.clock

import logging.TagBuilder

/** The log tag of the clock module. */
val TrustedTimeLog: String = TagBuilder.build("TrustedTime")
