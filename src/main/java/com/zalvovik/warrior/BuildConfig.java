package com.zalvovik.warrior;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
