package com.obroro.disneyworldcountdown;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
