/*
 * Callbacks for an interstitial ad's load, load or display failure, and close.
 */
package com.app.ads.networks.admob.interfaces;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String errorMsg);

    void onAdFailedToDisplay(String errorMsg);

    void onAdClosed();
}
