/*
 * Single callback that AdConsent calls when consent handling ends, including after errors.
 */
package com.app.ads.networks.admob.interfaces;

public interface AdConsentListener {
    void onResponse();
}
