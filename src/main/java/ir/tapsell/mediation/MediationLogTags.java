/*
 * Builds seven mediation log tags through TagBuilder and publishes each one as a constant, as
 * lowercase aliases and through a static getter.
 */
package ir.tapsell.mediation;

import logging.TagBuilder;

/**
 * One tag per mediation area, each built once at class load. Read a tag as a static field or
 * through its static getter.
 */
public final class MediationLogTags {
    /**
     * INSTANCE is created before the tags exist, which works only because the implicit constructor
     * reads no static field.
     */
    public static final MediationLogTags INSTANCE = new MediationLogTags();
    public static final String MEDIATOR_TAG = TagBuilder.build("Mediator");
    public static final String ADAPTER_TAG = TagBuilder.build("Adapter");
    public static final String WATERFALL_TAG = TagBuilder.build("Waterfall");
    public static final String REQUEST_TAG = TagBuilder.build("Request");
    public static final String SHOW_TAG = TagBuilder.build("Show");
    public static final String REPORT_TAG = TagBuilder.build("Report");
    public static final String PROXY_TAG = TagBuilder.build("Proxy");
    /**
     * Each alias must stay below its source tag. Static fields initialize in text order, so an
     * alias placed earlier would copy null.
     */
    public static final String mediatorTag = MEDIATOR_TAG;
    public static final String adapterTag = ADAPTER_TAG;
    public static final String waterfallTag = WATERFALL_TAG;
    public static final String requestTag = REQUEST_TAG;
    public static final String showTag = SHOW_TAG;
    public static final String reportTag = REPORT_TAG;
    public static final String proxyTag = PROXY_TAG;
    /**
     * These give MEDIATOR_TAG and REPORT_TAG a second short name, alongside their camel-case
     * aliases.
     */
    public static final String mediator = MEDIATOR_TAG;
    public static final String report = REPORT_TAG;

    /**
     * Each getter returns the uppercase constant itself, so it yields the same string reference as
     * every alias of that tag.
     */
    public static String getMediatorTag() {
        return MEDIATOR_TAG;
    }

    public static String getAdapterTag() {
        return ADAPTER_TAG;
    }

    public static String getWaterfallTag() {
        return WATERFALL_TAG;
    }

    public static String getRequestTag() {
        return REQUEST_TAG;
    }

    public static String getShowTag() {
        return SHOW_TAG;
    }

    public static String getReportTag() {
        return REPORT_TAG;
    }

    public static String getProxyTag() {
        return PROXY_TAG;
    }
}
