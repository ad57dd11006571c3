/*
 * Callbacks for an app-open ad's load, load or display failure, and close.
 */
package com.app.ads.networks.admob.interfaces;

public interface AppOpenAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String errorMsg);

    void onAdFailedToDisplay(String errorMsg);

    void onAdClosed();
}
