/*
 * String constants naming four banner formats: standard, MREC, adaptive and smart.
 */
package com.app.ads.networks.admob.utils;

public class BannerAdSize {

    public static final String BANNER = "BANNER";
    public static final String MREC_BANNER = "MREC_BANNER";
    public static final String ADAPTIVE_BANNER = "ADAPTIVE_BANNER";
    public static final String SMART_BANNER = "SMART_BANNER";

}
