/*
 * String constants naming native ad layouts. populateNativeAdView switches on SMALL, SMALL_2,
 * SMALL_3 and BANNER, so MREC and FULLSCREEN get no extra hiding there.
 */
package com.app.ads.networks.admob.utils;

public class NativeAdSize {

    public static final String SMALL = "NATIVE_SMALL";
    public static final String SMALL_2 = "NATIVE_SMALL2";
    public static final String SMALL_3 = "NATIVE_SMALL3";
    public static final String MREC = "NATIVE_MEDIUM";
    public static final String FULLSCREEN = "NATIVE_FULLSCREEN";
    public static final String BANNER = "NATIVE_BANNER";

}
