/* Stand-in for a class of Google's Consent SDK, which no registry here serves (see README). */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the consent status and the debug geography in the app's SharedPreferences. With no real
 * location to look up, the debug geography alone tells where the user is.
 */
public class ConsentInformation {

    private static final String STATUS = "consent_status";
    private static final String GEOGRAPHY = "debug_geography";

    private final Context context;
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    /**
     * This gives a new object on every call, unlike the SDK's single shared instance. All of them
     * read the same preferences.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    static boolean isOnline(Context context) {
        return context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null;
    }

    /** Answers on the main thread with the stored status, or fails with no network. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isOnline(context)) {
                listener.onConsentInfoUpdated(getConsentStatus());
            } else {
                listener.onFailedToUpdateConsentInfo("No network connection.");
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS, consentStatus.name()).apply();
    }

    public DebugGeography getDebugGeography() {
        return DebugGeography.valueOf(preferences.getString(GEOGRAPHY, DebugGeography.DEBUG_GEOGRAPHY_DISABLED.name()));
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        preferences.edit().putString(GEOGRAPHY, debugGeography.name()).apply();
    }

    /** Only the EEA and an unknown location, which is what DEBUG_GEOGRAPHY_DISABLED leaves, are true. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return getDebugGeography() != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public void reset() {
        preferences.edit().remove(STATUS).apply();
    }
}
