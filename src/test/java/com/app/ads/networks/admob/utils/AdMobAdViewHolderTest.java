/*
 * Checks that AdMobAdViewHolder wires each asset view of an inflated native ad row into a
 * NativeAdView. It also checks that its static populateNativeAdView and AdMob's
 * populateNativeAdView give the same visibility for SMALL_3. Rows come from the
 * admob_native_xxsmall layout, and ads are built directly with the stub NativeAd constructor, so
 * each test controls which optional assets are null.
 */
package com.app.ads.networks.admob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.ads.R;
import com.app.ads.networks.admob.AdMob;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobAdViewHolderTest {

    private Activity activity;
    private AdMobAdViewHolder holder;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing a parent with attachToRoot false applies the layout's parameters without adding
        // the row to that parent.
        View row = LayoutInflater.from(activity).inflate(R.layout.admob_native_xxsmall, new FrameLayout(activity), false);
        holder = new AdMobAdViewHolder(row);
    }

    private static NativeAd ad(String store, Double starRating, String advertiser) {
        // The body, icon and media are always null here, and the price is always set, so only the
        // store, the rating and the advertiser vary between cases.
        return new NativeAd("Headline", null, "Install", null, "Free", store, starRating, advertiser, null);
    }

    @Test
    public void bindsTheNineAssetViews() {
        NativeAdView adView = holder.getAdView();
        // The holder's item view is the NativeAdView itself, not a wrapper around it.
        assertSame(adView, holder.itemView);
        assertEquals(R.id.ad_media, adView.getMediaView().getId());
        assertEquals(R.id.ad_headline, adView.getHeadlineView().getId());
        assertEquals(R.id.ad_body, adView.getBodyView().getId());
        assertEquals(R.id.ad_call_to_action, adView.getCallToActionView().getId());
        assertEquals(R.id.ad_app_icon, adView.getIconView().getId());
        assertEquals(R.id.ad_price, adView.getPriceView().getId());
        assertEquals(R.id.ad_stars, adView.getStarRatingView().getId());
        assertEquals(R.id.ad_store, adView.getStoreView().getId());
        assertEquals(R.id.ad_advertiser, adView.getAdvertiserView().getId());
    }

    /** SMALL_3 hides the store, the price and a rating beside an advertiser, and shows the store only when both are missing. */
    @Test
    public void small3FallsBackToTheStoreInBothPopulators() {
        AdMob adMob = new AdMob(activity);
        NativeAd[] ads = {ad("Store", 4.0, "Advertiser"), ad("Store", 4.0, null), ad("Store", null, null)};
        // Visible in order: store, stars, advertiser, price, body, icon, media, call to action.
        String[] shown = {"00100001", "01000001", "10000001"};
        for (int i = 0; i < ads.length; i++) {
            // The same view is reused for every ad and both populators, so each call must reset
            // the visibility left behind by the one before.
            NativeAdView adView = holder.getAdView();
            AdMobAdViewHolder.populateNativeAdView(ads[i], adView, NativeAdSize.SMALL_3);
            assertEquals(shown[i], visible(adView));
            assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
            adMob.populateNativeAdView(ads[i], adView, NativeAdSize.SMALL_3);
            assertEquals(shown[i], visible(adView));
        }
    }

    /**
     * The order here differs from AdMobTest's string, and the strings in shown follow this order.
     */
    private static String visible(NativeAdView adView) {
        View[] views = {adView.getStoreView(), adView.getStarRatingView(), adView.getAdvertiserView(), adView.getPriceView(),
                adView.getBodyView(), adView.getIconView(), adView.getMediaView(), adView.getCallToActionView()};
        StringBuilder shown = new StringBuilder();
        for (View view : views) shown.append(view.getVisibility() == View.VISIBLE ? 1 : 0);
        return shown.toString();
    }
}
