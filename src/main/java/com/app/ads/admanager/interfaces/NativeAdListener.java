/*
 * Callbacks for a native ad loading, failing to load, or failing to display.
 */
package com.app.ads.admanager.interfaces;

public interface NativeAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(String error);
    void onAdFailedToDisplay(String error);
}
