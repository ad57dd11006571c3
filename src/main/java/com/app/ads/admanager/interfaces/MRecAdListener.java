/*
 * Callbacks reporting whether a medium rectangle ad loaded or failed, with error text.
 */
package com.app.ads.admanager.interfaces;

public interface MRecAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String error);
}
