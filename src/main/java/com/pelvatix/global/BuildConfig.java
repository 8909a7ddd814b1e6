package com.pelvatix.global;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
