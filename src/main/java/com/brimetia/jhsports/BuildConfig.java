package com.brimetia.jhsports;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
