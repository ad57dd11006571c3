/*
 * Callbacks reporting whether a banner ad loaded or failed, with error text.
 */
package com.app.ads.admanager.interfaces;

public interface BannerAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(String error);
}
