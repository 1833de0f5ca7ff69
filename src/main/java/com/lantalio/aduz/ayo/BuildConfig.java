package com.lantalio.aduz.ayo;

/**
 * Build values the code reads (written by hand: the Maven build makes no BuildConfig).
 */
public final class BuildConfig {
    public static final String relyVersion = "1.0.0";
}
