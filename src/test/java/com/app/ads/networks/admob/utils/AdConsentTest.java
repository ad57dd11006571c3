package com.app.ads.networks.admob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdConsentTest {

    private Activity activity;
    private ConsentInformation consentInformation;
    private int responses;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        consentInformation = ConsentInformation.getInstance(activity);
    }

    private AlertDialog request() {
        new AdConsent(activity).requestConsent(() -> responses++);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * PERSONALIZED and UNKNOWN are expected to move together, and both are the opposite of
     * NON_PERSONALIZED.
     */
    private static void assertFlags(boolean nonPersonalized) {
        assertEquals(nonPersonalized, AdConsent.NON_PERSONALIZED);
        assertEquals(!nonPersonalized, AdConsent.PERSONALIZED);
        assertEquals(!nonPersonalized, AdConsent.UNKNOWN);
    }

    @Test
    public void unknownStatusInTheEeaShowsTheForm() {
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        AlertDialog form = request();
        assertTrue(form.isShowing());
        // While the form is open, the callback has not run yet; it runs only after a choice is
        // made.
        assertEquals(0, responses);

        // The negative button is the form's non-personalized option, so clicking it stores
        // NON_PERSONALIZED and then runs the callback once.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, responses);
        assertFlags(true);
        assertEquals(ConsentStatus.NON_PERSONALIZED, consentInformation.getConsentStatus());
    }

    @Test
    public void aStoredStatusOrUnknownOutsideTheEeaShowsNoForm() {
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        assertNull(request());
        assertFlags(false);

        consentInformation.setConsentStatus(ConsentStatus.UNKNOWN);
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        assertNull(request());
        // Neither case shows a form, yet each one still runs the callback, so the count reaches 2.
        assertEquals(2, responses);
    }

    @Test
    public void withNoNetworkTheStoredStatusCounts() {
        consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // With no network, the info update fails, and AdConsent is expected to fall back on the
        // stored NON_PERSONALIZED status.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        assertNull(request());
        assertEquals(1, responses);
        assertFlags(true);
    }

    @Test
    public void resetConsentAsksAgain() {
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        new AdConsent(activity).resetConsent();
        assertEquals(ConsentStatus.UNKNOWN, consentInformation.getConsentStatus());
        assertTrue(request().isShowing());
    }

    @Test
    public void onlyTheEeaDebugGeographyIsFromTheEea() {
        AdConsent adConsent = new AdConsent(activity);
        // With no debug geography set, AdConsent is expected to answer false, even though the
        // stub's isRequestLocationInEeaOrUnknown treats that state as unknown and returns true.
        assertFalse(adConsent.isUserFromEEA());
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        assertFalse(adConsent.isUserFromEEA());
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        assertTrue(adConsent.isUserFromEEA());
    }
}
