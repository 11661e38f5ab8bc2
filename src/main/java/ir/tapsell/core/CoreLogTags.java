/*
 * Builds five log tags once, at class load, through TagBuilder, and exposes each one as a
 * constant, as lowercase aliases and through getters.
 */
package ir.tapsell.core;

import logging.TagBuilder;

public final class CoreLogTags {
    public static final CoreLogTags INSTANCE = new CoreLogTags();
    public static final String TAPSELL_TAG = TagBuilder.build("Tapsell");
    public static final String INITIALIZATION_TAG = TagBuilder.build("Initialization");
    public static final String UTILS_TAG = TagBuilder.build("Utils");
    public static final String TASK_TAG = TagBuilder.build("Task");
    public static final String CONFIG_TAG = TagBuilder.build("Config");
    /**
     * The aliases copy tags declared above them. Static fields initialize in text order, so an
     * alias moved above its source would copy null.
     */
    public static final String tapsellTag = TAPSELL_TAG;
    public static final String sdkTag = TAPSELL_TAG;
    public static final String initializationTag = INITIALIZATION_TAG;
    public static final String utilsTag = UTILS_TAG;
    public static final String configTag = CONFIG_TAG;

    public static final String getTapsellTag() {
        return TAPSELL_TAG;
    }

    public static String getSdkTag() {
        return TAPSELL_TAG;
    }

    public static String getInitializationTag() {
        return INITIALIZATION_TAG;
    }

    /**
     * Unlike the three getters above, these are instance methods, so callers reach them through
     * INSTANCE.
     */
    public final String getUtilsTag() {
        return UTILS_TAG;
    }

    public final String getTaskTag() {
        return TASK_TAG;
    }

    public final String getConfigTag() {
        return CONFIG_TAG;
    }
}
