package com.lorronex.android.karainfo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
