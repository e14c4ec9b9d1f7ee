package com.fennevik.specialfunction;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
