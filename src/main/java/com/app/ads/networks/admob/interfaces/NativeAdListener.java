/*
 * Callbacks for a native ad's loading start, successful load, and load or display failure.
 */
package com.app.ads.networks.admob.interfaces;

public interface NativeAdListener {

    void onAdLoaded();

    void onAdLoading();

    void onAdFailedToLoad(String errorMessage);

    void onAdFailedToDisplay(String errorMessage);
}
