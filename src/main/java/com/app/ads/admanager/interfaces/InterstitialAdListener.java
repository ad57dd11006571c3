/*
 * Callbacks for an interstitial's load, load failure, display failure and closing.
 */
package com.app.ads.admanager.interfaces;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);

    void onAdFailedToDisplay(String error);

    void onAdClosed();
}
