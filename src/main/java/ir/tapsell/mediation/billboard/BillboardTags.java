/*
 * Builds the billboard log tags once at class load, each by passing a short label to
 * TagFormatter.format.
 */
package ir.tapsell.mediation.billboard;

import logging.TagFormatter;

public abstract class BillboardTags {
    public static final String BILLBOARD_TAG = TagFormatter.format("Billboard");
    public static final String JAVASCRIPT_TAG = TagFormatter.format("Javascript");
    public static final String PLAYER_TAG = TagFormatter.format("Player");
    public static final String WEBVIEW_TAG = TagFormatter.format("Webview");
    public static final String ACTIVITY_TAG = TagFormatter.format("Activity");
    public static final String DRAW_TAG = TagFormatter.format("Draw");

    static {
        // Formatted without keeping the result.
        TagFormatter.format("Trigger");
    }

    /**
     * Class initialization follows textual order, so these three tags are set after the static
     * block's Trigger call has run.
     */
    public static final String EVENT_TAG = TagFormatter.format("Event");
    public static final String CALLBACK_TAG = TagFormatter.format("Callback");
    public static final String ANIMATOR_TAG = TagFormatter.format("Animator");
}
