package com.app.ads.networks.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.ads.admanager.utils.NativeAdSize;
import com.app.ads.networks.admob.interfaces.BannerAdListener;
import com.app.ads.networks.admob.interfaces.InterstitialAdListener;
import com.app.ads.networks.admob.interfaces.MRecAdListener;
import com.app.ads.networks.admob.interfaces.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    /** Records what every listener of AdMob hears, in order. */
    static class Events extends ArrayList<String>
            implements InterstitialAdListener, BannerAdListener, MRecAdListener, NativeAdListener {
        public void onAdLoaded() { add("loaded"); }
        public void onAdLoading() { add("loading"); }
        /**
         * Failure messages follow a space, so tests can match the "failedToLoad " or
         * "failedToDisplay " prefix without depending on the SDK's exact wording.
         */
        public void onAdFailedToLoad(String errorMsg) { add("failedToLoad " + errorMsg); }
        public void onAdFailedToDisplay(String errorMsg) { add("failedToDisplay " + errorMsg); }
        public void onAdClosed() { add("closed"); }
    }

    private Activity activity;
    private AdMob adMob;
    /**
     * One list serves as every listener, so a test can assert the order of events across ad types,
     * for example a close followed by the next load.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adMob = new AdMob(activity);
        adMob.setInterstitialAdListener(events);
        adMob.setBannerAdListener(events);
        adMob.setMRecAdListener(events);
        adMob.setNativeAdListener(events);
        // Both fields are static, so a count or an insertion interval left by an earlier test
        // would change when interstitials show and where native ads are inserted.
        AdMob.INTERSTITIAL_COUNTER = 0;
        AdMob.item_per_ad = 4;
    }

    private static void idle() {
        // Runs the Handler work that the stub requests post; until this is called, no load has
        // succeeded or failed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // Tests that call this expect every later load to report failedToLoad.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
    }

    @Test(expected = ClassCastException.class)
    public void needsAnActivity() {
        // An application context is not an Activity, and the constructor is expected to fail
        // casting it.
        new AdMob(activity.getApplicationContext());
    }

    @Test
    public void interstitialLoadsShowsAndReloadsWhenClosed() {
        adMob.loadInterstitialAd();
        idle();
        assertEquals(List.of("loaded"), events);

        adMob.showInterstitialAd(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Dismissing fires the stub's dismissed callback; AdMob is expected to report closed and
        // start a new load, which the second "loaded" confirms once the looper is idled.
        dialog.dismiss();
        idle();
        assertEquals(List.of("loaded", "closed", "loaded"), events);
    }

    @Test
    public void countedInterstitialShowsOnFirstAndFourthCall() {
        adMob.loadInterstitialAd();
        idle();
        // Only the first call's dialog is dismissed, and its reload is the ad the fourth call
        // shows; two dialogs over six calls means calls 2, 3, 5 and 6 show nothing, and the fourth
        // dialog stays open, so only one "closed" appears.
        for (int call = 1; call <= 6; call++) {
            adMob.showInterstitialAd(true);
            if (call == 1) {
                ShadowDialog.getLatestDialog().dismiss();
                idle();
            }
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("loaded", "closed", "loaded"), events);
    }

    @Test
    public void failedInterstitialLoadClearsTheLoadedAd() {
        adMob.loadInterstitialAd();
        idle();
        goOffline();
        // A failed second load is expected to drop the ad from the first load, so the show that
        // follows reports a null ad instead of reusing the old one.
        adMob.loadInterstitialAd();
        idle();
        adMob.showInterstitialAd(false);
        assertEquals("loaded", events.get(0));
        assertTrue(events.get(1).startsWith("failedToLoad "));
        assertEquals("failedToDisplay InterstitialAd is null!", events.get(2));
    }

    @Test
    public void interstitialOnAFinishingActivityFailsToDisplay() {
        adMob.loadInterstitialAd();
        idle();
        // The stub's show rejects a finishing activity through the failed-to-show callback, and
        // AdMob is expected to pass that on as failedToDisplay without opening any dialog.
        activity.finish();
        adMob.showInterstitialAd(false);
        assertEquals(2, events.size());
        assertTrue(events.get(1).startsWith("failedToDisplay "));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void bannerReplacesTheContainerContentAtScreenWidth() {
        FrameLayout container = new FrameLayout(activity);
        // The existing child checks that showBannerAd replaces the container's content, leaving
        // the AdView as the only child.
        container.addView(new View(activity));
        adMob.showBannerAd(container);
        idle();

        assertEquals(1, container.getChildCount());
        AdView adView = (AdView) container.getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The delta of one density unit allows for the screen width being converted to whole dp
        // before the stub scales it back to pixels with rounding.
        assertEquals(metrics.widthPixels, adView.getChildAt(0).getLayoutParams().width, metrics.density);
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void aDestroyedActivityThatShowedABannerAndAnMRecIsReleased() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        WeakReference<Activity> shown = new WeakReference<>(controller.get());
        AdMob adMob = new AdMob(controller.get());
        adMob.showBannerAd(new FrameLayout(controller.get()));
        adMob.showMRecAd(new FrameLayout(controller.get()));
        idle();
        controller.destroy();
        // Clearing the local references leaves the activity reachable only if AdMob's views or
        // callbacks still hold it, which is exactly what the weak reference reveals.
        controller = null;
        adMob = null;
        // A single System.gc() does not guarantee a collection, so it retries up to ten times and
        // stops as soon as the reference clears.
        for (int i = 0; i < 10 && shown.get() != null; i++) System.gc();
        assertNull(shown.get());
    }

    @Test
    public void bannerAndMRecReportFailures() {
        goOffline();
        FrameLayout container = new FrameLayout(activity);
        adMob.showBannerAd(container);
        adMob.showMRecAd(container);
        idle();
        // The banner and the MRec share one container, and each is expected to report exactly one
        // failure.
        assertEquals(2, events.size());
        assertTrue(events.stream().allMatch(e -> e.startsWith("failedToLoad ")));
    }

    @Test
    public void mRecIs300By250() {
        FrameLayout container = new FrameLayout(activity);
        adMob.showMRecAd(container);
        idle();
        View placeholder = ((AdView) container.getChildAt(0)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // 300 by 250 dp is the MEDIUM_RECTANGLE size; at density 2 this expects a placeholder of
        // 600 by 500 pixels.
        assertEquals(Math.round(300 * density), placeholder.getLayoutParams().width);
        assertEquals(Math.round(250 * density), placeholder.getLayoutParams().height);
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void nativeAdsLoadAndRotate() {
        adMob.loadNativeAds();
        idle();
        // The stub delivers five ads one by one and reports that it is still loading after ads 1
        // to 4, giving four "loading" events and a single "loaded" after ad 5.
        assertEquals(List.of("loading", "loading", "loading", "loading", "loaded"), events);
        List<NativeAd> ads = adMob.getNativeAds();
        assertEquals(5, ads.size());

        while (adMob.getAdIndex() < ads.size()) adMob.getNativeAd();
        for (int i : new int[]{0, 1, 2, 3, 4, 0}) {
            assertEquals(ads.get(i), adMob.getNativeAd());
        }
        // The sequence 0, 1, 2, 3, 4 and then 0 again leaves the index at 1, so the wrap starts
        // the count over from the beginning.
        assertEquals(1, adMob.getAdIndex());
    }

    @Test
    public void nativeAdsAreInsertedEveryItemPerAd() {
        adMob.loadNativeAds();
        idle();
        List<Object> items = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        adMob.insertNativeAds(items);
        // With item_per_ad 4, ten items get ads at positions 4 and 9, after items 0 to 3 and after
        // 4 to 7, which makes twelve; the two leftover items 8 and 9 get none.
        assertEquals(12, items.size());
        assertTrue(items.get(4) instanceof NativeAd);
        assertTrue(items.get(9) instanceof NativeAd);
        assertEquals(List.of(0, 1, 2, 3), items.subList(0, 4));
        assertEquals(List.of(4, 5, 6, 7), items.subList(5, 9));

        List<Object> exactMultiple = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
        adMob.insertNativeAds(exactMultiple);
        // A list whose length is an exact multiple still gets an ad appended at its end, at index
        // 4.
        assertTrue(exactMultiple.get(4) instanceof NativeAd);
    }

    @Test
    public void withNoNativeAdsNothingIsInsertedOrShown() {
        goOffline();
        adMob.loadNativeAds();
        idle();
        List<Object> items = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        // With no ads loaded, the items are expected back unchanged.
        assertEquals(List.of(0, 1, 2, 3, 4), adMob.insertNativeAds(items));

        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        adMob.showNativeAd(container, NativeAdSize.SMALL);
        // The container is emptied even though no ad is shown in it.
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("failedToLoad AdMob", "failedToDisplay Native ad is null!"), events);
    }

    @Test
    public void nativeAdShowsEachSizeWithItsAssets() {
        adMob.loadNativeAds();
        idle();
        // Visible assets in order: media, body, call to action, price, store, stars, advertiser.
        String[][] sizes = {
                {NativeAdSize.FULLSCREEN, "1111111"},
                {NativeAdSize.MREC, "1111111"},
                {NativeAdSize.SMALL, "0111111"},
                {NativeAdSize.SMALL_2, "0110000"},
                {NativeAdSize.SMALL_3, "0110001"},
                {NativeAdSize.BANNER, "0100000"},
        };
        FrameLayout container = new FrameLayout(activity);
        for (String[] size : sizes) {
            adMob.showNativeAd(container, size[0]);
            NativeAdView adView = (NativeAdView) container.getChildAt(0);
            // Stub ads are titled "Ad " followed by their number, so the prefix works for
            // whichever ad the rotation returns.
            assertTrue(((TextView) adView.getHeadlineView()).getText().toString().startsWith("Ad "));
            View[] assets = {adView.getMediaView(), adView.getBodyView(), adView.getCallToActionView(),
                    adView.getPriceView(), adView.getStoreView(), adView.getStarRatingView(), adView.getAdvertiserView()};
            StringBuilder shown = new StringBuilder();
            for (View asset : assets) shown.append(asset.getVisibility() == View.VISIBLE ? 1 : 0);
            // The size is passed as the failure message, so a mismatch names the size that failed.
            assertEquals(size[0], size[1], shown.toString());
        }
    }
}
