/*
 * Holds the legacy adapter's log tag, which TagFormatter builds once at class load.
 */
package ir.tapsell.mediation.adapter.legacy;

import logging.TagFormatter;

public abstract class LegacyTags {
    public static final String TAG = TagFormatter.format("Legacy");
}
