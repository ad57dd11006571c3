/*
 * Callbacks that report whether a banner ad loaded or failed, with an error message.
 */
package com.app.ads.networks.admob.interfaces;

public interface BannerAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String errorMsg);
}
