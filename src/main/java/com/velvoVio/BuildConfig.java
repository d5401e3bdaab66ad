package com.velvoVio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
