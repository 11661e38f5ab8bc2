/*
 * Holds the Mintegral log tag, which TagFormatter builds once at class load.
 */
package ir.tapsell.mediation.adapter.mintegral;

import logging.TagFormatter;

public abstract class MintegralTags {
    public static final String TAG = TagFormatter.format("Mintegral");
}
