/*
 * Callbacks that report whether an MREC ad loaded or failed, with an error message.
 */
package com.app.ads.networks.admob.interfaces;

public interface MRecAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String errorMsg);
}
