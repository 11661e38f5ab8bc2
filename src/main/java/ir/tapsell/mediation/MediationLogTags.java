package ir.tapsell.mediation;

import logging.TagBuilder;

/**
 * One tag per mediation area, each built once at class load. None of the getters is static, so
 * call them through INSTANCE.
 */
public final class MediationLogTags {
    public static final MediationLogTags INSTANCE = new MediationLogTags();
    public static final String MEDIATOR_TAG = TagBuilder.build("Mediator");
    public static final String ADAPTER_TAG = TagBuilder.build("Adapter");
    public static final String WATERFALL_TAG = TagBuilder.build("Waterfall");
    public static final String REQUEST_TAG = TagBuilder.build("Request");
    public static final String SHOW_TAG = TagBuilder.build("Show");
    public static final String REPORT_TAG = TagBuilder.build("Report");
    public static final String PROXY_TAG = TagBuilder.build("Proxy");

    public final String getMediatorTag() {
        return MEDIATOR_TAG;
    }

    public final String getAdapterTag() {
        return ADAPTER_TAG;
    }

    public final String getWaterfallTag() {
        return WATERFALL_TAG;
    }

    public final String getRequestTag() {
        return REQUEST_TAG;
    }

    public final String getShowTag() {
        return SHOW_TAG;
    }

    public final String getReportTag() {
        return REPORT_TAG;
    }

    public final String getProxyTag() {
        return PROXY_TAG;
    }
}
