/*
 * Requests the user's ad consent status and shows a consent form when the status is unknown and
 * the request location is in the EEA or unknown. It copies the stored status into three static
 * flags. requestConsent starts the flow, and both the update callbacks and the form callbacks
 * refresh the flags before calling the stored listener's onResponse. Ad code can therefore read
 * the flags once the listener fires.
 */
package com.app.ads.networks.admob.utils;

import android.content.Context;
import android.util.Log;

import com.app.ads.networks.admob.interfaces.AdConsentListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

public class AdConsent {

    private final Context context;
    /**
     * Process-wide flags rewritten by setAdConsentStatus; before the first refresh they read as
     * unknown and personalized.
     */
    public static boolean UNKNOWN = true;
    public static boolean PERSONALIZED = true;
    public static boolean NON_PERSONALIZED = false;
    private ConsentForm consentForm;
    private AdConsentListener adConsentListener;

    public AdConsent(Context context) {
       this.context = context;
    }

    public void requestConsent(AdConsentListener adConsentListener) {
        // Kept in a field because the callbacks run later, and they notify whichever listener the
        // most recent call stored.
        this.adConsentListener = adConsentListener;
        debugAdConsent();
        String[] publisherIds = {"xxxxxx"};
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                setAdConsentStatus();
                // Any other status, or a location outside the EEA, skips the form and reports back
                // at once.
                if (consentStatus == ConsentStatus.UNKNOWN && ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    displayConsentForm();
                } else {
                    AdConsent.this.adConsentListener.onResponse();
                }
                Log.e("AdConsent", "onConsentInfoUpdated > ConsentStatus = " + consentStatus);

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // The flags are still refreshed from the status already stored before the listener
                // is told.
                setAdConsentStatus();
                Log.e("AdConsent", "onFailedToUpdateConsentInfo = " + errorDescription);
                AdConsent.this.adConsentListener.onResponse();
            }
        });

    }

    /**
     * Only an explicit NON_PERSONALIZED status clears PERSONALIZED and UNKNOWN. For example,
     * status UNKNOWN gives NON_PERSONALIZED false, PERSONALIZED true and UNKNOWN true, while
     * NON_PERSONALIZED gives true, false and false.
     */
    public void setAdConsentStatus() {
        NON_PERSONALIZED = ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
        PERSONALIZED = !NON_PERSONALIZED;
        UNKNOWN = !NON_PERSONALIZED;
    }

    /**
     * Compares the debug geography setting with DEBUG_GEOGRAPHY_EEA rather than using the location
     * from the update request.
     */
    public Boolean isUserFromEEA(){
        return ConsentInformation.getInstance(context).getDebugGeography() == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void resetConsent() {
        ConsentInformation.getInstance(context).reset();
    }

    /**
     * No-op; requestConsent calls it before every update request.
     */
    public void debugAdConsent() {
    }

    private void displayConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        }
        // The form offers both the personalized and non-personalized options. It is assigned
        // before load() so that onConsentFormLoaded can show it.
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Closing the form and a form error both refresh the flags and then call
                        // onResponse, which ends the flow.
                        setAdConsentStatus();
                        Log.e("AdConsent", "ConsentStatus = " + consentStatus);
                        adConsentListener.onResponse();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        setAdConsentStatus();
                        Log.e("AdConsent", "onConsentFormError = " + errorDescription);
                        adConsentListener.onResponse();
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }
}
