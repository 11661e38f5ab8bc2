package ir.tapsell.mediation;

import logging.TagBuilder;

/**
 * Holds a single Unity tag, built once at class load; read it as a static field or getter.
 */
public final class UnityLogTags {
    public static final UnityLogTags INSTANCE = new UnityLogTags();
    public static final String UNITY_TAG = TagBuilder.build("Unity");
    public static final String unityTag = UNITY_TAG;

    public static String getUnityTag() {
        return UNITY_TAG;
    }
}
