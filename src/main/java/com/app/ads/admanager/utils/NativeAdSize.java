/*
 * String keys naming native ad layouts; AdMob switches on them to choose the inflated layout and
 * decide which asset views stay visible.
 */
package com.app.ads.admanager.utils;

public class NativeAdSize {
    public static final String SMALL = "NATIVE_SMALL";
    public static final String MREC = "NATIVE_MEDIUM";
    public static final String BANNER = "NATIVE_BANNER";
    public static final String FULLSCREEN = "NATIVE_FULLSCREEN";
    public static final String SMALL_2 = "NATIVE_SMALL2";
    public static final String SMALL_3 = "NATIVE_SMALL3";
}
