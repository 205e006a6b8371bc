package com.valravik.zbzwlapp;

/**
 * What the Android build would generate: whether this is a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
