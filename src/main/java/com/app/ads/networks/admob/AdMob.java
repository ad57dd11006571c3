/*
 * Loads Google Mobile Ads and puts them on screen. Banners and medium rectangles are built, loaded
 * and added to a caller's FrameLayout in one call, and their results go to the static listeners.
 * An interstitial is loaded into the static slot, shown later by showInterstitialAd, and reloaded
 * after each dismissal or failed display. Native ads arrive in a batch of up to five in the shared
 * list, and getNativeAd hands them out in rotation to showNativeAd and insertNativeAds. Shows and
 * inserts find nothing until loadInterstitialAd or loadNativeAds has delivered an ad.
 */
package com.app.ads.networks.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.ads.R;
import com.app.ads.admanager.utils.NativeAdSize;
import com.app.ads.networks.admob.interfaces.BannerAdListener;
import com.app.ads.networks.admob.interfaces.InterstitialAdListener;
import com.app.ads.networks.admob.interfaces.MRecAdListener;
import com.app.ads.networks.admob.interfaces.NativeAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Wraps banner, medium rectangle, interstitial and native ads. The interstitial, the native list,
 * its cursor and the banner and MRec listeners are static, so every instance shares them and a
 * later instance replaces what an earlier one set. The banner and MRec views belong to the
 * instance, so they go with its Activity.
 */
public class AdMob {

    Context context;
    Activity activity;
    private final LayoutInflater inflater;

    /**
     * Null whenever no interstitial is ready: it is set only by a successful load and cleared when
     * one is shown, fails to show or fails to load.
     */
    private static InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private AdView mRecAdView;

    private AdLoader nativeAdLoader;
    /**
     * Filled one ad at a time by the callback in loadNativeAds and emptied at the start of each
     * load; getNativeAds exposes this same list.
     */
    private static List<NativeAd> nativeAds = new ArrayList<>();
    private static NativeAd nativeAd = null;
    private static int ad_index = 0; // index of the next native ad to hand out
    public static int item_per_ad = 4; // number of list items between two native ads
    /**
     * Cycles 1, 2, 3 in counted calls to showInterstitialAd; because it is public and static, any
     * change to it moves which call shows the next ad.
     */
    public static int INTERSTITIAL_COUNTER = 0;
    /**
     * Held per instance while the interstitial is static, so each load or show reports to the
     * listener of the instance that started it.
     */
    private InterstitialAdListener interstitialAdListener = null;
    private static BannerAdListener bannerAdListener;
    private static MRecAdListener mRecAdListener;
    private NativeAdListener nativeAdListener = null;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise; the
     * activity shows interstitials and measures the screen for banners. Each new instance
     * initializes the SDK again.
     */
    public AdMob(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initMobileAds();
    }

    /**
     * The completion callback is empty, so nothing waits for initialization and load calls can
     * start before it finishes.
     */
    public void initMobileAds() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener){
        this.interstitialAdListener = listener;
    }

    /**
     * Loading is asynchronous: the ad reaches the static slot only in onAdLoaded, so a show call
     * made before then finds the earlier value, usually null. The callback reads this instance's
     * listener.
     */
    public void loadInterstitialAd(){
        InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A successful load replaces whatever ad the slot held.
                interstitialAd = ad;
                if(interstitialAdListener!=null) interstitialAdListener.onAdLoaded();
                Log.e("AdMob", "loadInterstitialAd > onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if(interstitialAdListener!=null) interstitialAdListener.onAdFailedToLoad(adError.getMessage());
                interstitialAd = null;
                Log.e("AdMob", "loadInterstitialAd > onAdFailedToLoad = " + adError.getMessage());
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", adRequest, interstitialAdLoadCallback);
    }

    /**
     * With isTickCount false every call tries to show; with it true only counted calls 1, 4, 7 and
     * so on try. A missing ad is reported through onAdFailedToDisplay, and no new load is started.
     */
    public void showInterstitialAd(boolean isTickCount){
        if (interstitialAd != null) {
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                // Clearing the slot once the ad is on screen makes any show call during display
                // report failure; the next ad is loaded only after dismissal or a failed display.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    interstitialAd = null;
                    Log.e("AdMob", "showInterstitialAd > onAdShowedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The ad can't be shown again, so a new one is loaded as after a dismissal.
                    interstitialAd = null;
                    loadInterstitialAd();
                    if(interstitialAdListener!=null) interstitialAdListener.onAdFailedToDisplay(adError.getMessage());
                    Log.e("AdMob", "showInterstitialAd > onAdFailedToShowFullScreenContent = " + adError.getMessage());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal starts loading the next interstitial before the listener hears
                    // onAdClosed, so the slot stays null until that load succeeds.
                    interstitialAd = null;
                    loadInterstitialAd();
                    if(interstitialAdListener!=null) interstitialAdListener.onAdClosed();
                    Log.e("AdMob", "showInterstitialAd > onAdDismissedFullScreenContent");
                }
            };
            // The callback is attached on every call that finds an ad, even one the counter then
            // skips; a later attachment replaces the earlier one.
            interstitialAd.setFullScreenContentCallback(callback);
        }

        // when counting, only every third call actually shows the ad
        if(isTickCount){
            // Trace from 0: the first call makes it 1 and shows, the second (2) and third (3)
            // return, and the fourth wraps 4 to 1 and shows. Skipped calls return without telling
            // the listener.
            INTERSTITIAL_COUNTER += 1;
            if(INTERSTITIAL_COUNTER>3) INTERSTITIAL_COUNTER = 1;
            if(INTERSTITIAL_COUNTER>1) return;
        }

        if (interstitialAd != null) {
            interstitialAd.show(activity);
        } else {
            if(interstitialAdListener!=null) interstitialAdListener.onAdFailedToDisplay("InterstitialAd is null!");
            Log.e("AdMob", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * The AdListener in showBannerAd reads this static field when an event fires, so a listener
     * set after showBannerAd still receives that banner's result.
     */
    public void setBannerAdListener(BannerAdListener listener){
        AdMob.bannerAdListener = listener;
    }

    // AdSize = ANCHORED ADAPTIVE
    public void showBannerAd(FrameLayout adContainer)
    {
        // Any previous banner is removed first. The bannerAdView is replaced by a new AdView on
        // each call.
        adContainer.removeAllViews();
        bannerAdView = new AdView(context);
        // The size is computed once from the current screen width and orientation; after a
        // rotation the view keeps the old size until showBannerAd runs again.
        bannerAdView.setAdSize(getBannerAdSize());
        bannerAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        // add event to bannerAdView
        AdListener listener = new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e("AdMob", "showBannerAd > onAdClicked");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Only the error's message reaches the listener; the log line leaves it out.
                if(bannerAdListener!=null) bannerAdListener.onAdFailedToLoad(adError.getMessage());
                Log.e("AdMob", "showBannerAd > onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                if(bannerAdListener!=null) bannerAdListener.onAdLoaded();
                Log.e("AdMob", "showBannerAd > onAdLoaded");
            }

            @Override
            public void onAdOpened() {
            }
        };
        bannerAdView.setAdListener(listener);

        // The view is added while its load is still in flight; success or failure arrives later
        // through the AdListener above.
        bannerAdView.loadAd(new AdRequest.Builder().build());
        adContainer.addView(bannerAdView);
    }

    public void setMRecAdListener(MRecAdListener listener){
        AdMob.mRecAdListener = listener;
    }

    // AdSize = MEDIUM RECTANGLE
    public void showMRecAd(FrameLayout adContainer)
    {
        // Same flow as showBannerAd, but with the fixed medium rectangle size of 300 by 250 dp,
        // and results go to the static MRec listener, read when each event fires.
        adContainer.removeAllViews();
        mRecAdView = new AdView(context);
        mRecAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mRecAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        // add event to mRecAdView
        AdListener listener = new AdListener() {
            @Override
            public void onAdClicked() {
                Log.e("AdMob", "showBannerAd > onAdClicked");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if(mRecAdListener!=null) mRecAdListener.onAdFailedToLoad(adError.getMessage());
                Log.e("AdMob", "showBannerAd > onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                if(mRecAdListener!=null) mRecAdListener.onAdLoaded();
                Log.e("AdMob", "showBannerAd > onAdLoaded");
            }

            @Override
            public void onAdOpened() {
            }
        };
        mRecAdView.setAdListener(listener);

        mRecAdView.loadAd(new AdRequest.Builder().build());
        adContainer.addView(mRecAdView);
    }

    private AdSize getBannerAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to dp and truncates: 1080 px at density 2.625 gives 411.43, which the
        // cast makes 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void setNativeAdListener(NativeAdListener listener){
        this.nativeAdListener = listener;
    }

    /**
     * Starts a fresh batch; the list stays empty until the first ad arrives, so getNativeAd
     * returns null in between.
     */
    public void loadNativeAds(){
        // ad_index is not reset here, so the next getNativeAd may start mid-batch or wrap: an
        // index of 3 against a new batch of 2 wraps to 0.
        nativeAds.clear();
        String adMobCode = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        AdLoader.Builder builder = new AdLoader.Builder(context, adMobCode);
        nativeAdLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        nativeAds.add(ad);
                        // The loaded callback runs once per ad; isLoading stays true while more of
                        // the batch is pending, so earlier ads report onAdLoading and only the
                        // last reports onAdLoaded. nativeAdLoader is set by build() before
                        // loadAds, so it is non-null here.
                        if(nativeAdLoader.isLoading()){
                            if(nativeAdListener !=null) nativeAdListener.onAdLoading();
                        }else{
                            if(nativeAdListener !=null) nativeAdListener.onAdLoaded();
                        }
                        Log.e("AdMob", "loadNativeAds > onNativeAdLoaded > nativeAds.size()="+nativeAds.size());
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The listener receives the literal text "AdMob"; the error's own message
                        // goes only to the log.
                        if(nativeAdListener !=null) nativeAdListener.onAdFailedToLoad("AdMob");
                        Log.e("AdMob", "loadNativeAds > onAdFailedToLoad > errorCode=" + loadAdError.getMessage());
                    }
                    @Override
                    public void onAdClicked() {
                        Log.e("AdMob", "loadNativeAds > onAdClicked!");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // Asks for up to five ads in one request; fewer may arrive.
        nativeAdLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Returns the shared list itself, so changes the caller makes alter what getNativeAd hands
     * out.
     */
    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }

    /**
     * Round robin over the batch: with three ads, calls return ads 0, 1 and 2; the index then
     * reaches 3, equal to the size, resets, and ad 0 comes again. An empty list gives null and
     * leaves the index alone.
     */
    public NativeAd getNativeAd(){
        if(nativeAds.size()<=0) return null;
        if(ad_index>=nativeAds.size()) ad_index = 0;
        nativeAd = nativeAds.get(ad_index);
        ad_index++;
        return nativeAd;
    }

    /**
     * Adds ads into the caller's list in place and returns that same list, so the list must allow
     * add. Trace with item_per_ad 4 and ten items: ads go to index 4, then to 9 (the +1 skips the
     * ad just added). The third slot, 14, is past the new size 12, so the loop ends with items 8
     * and 9 last. A list of exactly four items gets one ad at the end. Slots beyond the batch size
     * reuse ads through getNativeAd's rotation.
     */
    public List<Object> insertNativeAds(List<Object> objects) {
        if(nativeAds.size()<=0) return objects;

        int ad_rule = item_per_ad;
        int i = 0;
        while(i<objects.size()){
            if(ad_rule<=objects.size()) objects.add(ad_rule, getNativeAd());
            ad_rule = ad_rule + item_per_ad + 1;
            // i advances by item_per_ad against the growing size, so the loop ends only when
            // item_per_ad is positive.
            i += item_per_ad;
        }
        return objects;
    }

    /**
     * The index of the next ad to hand out; it can equal the list size until the next getNativeAd
     * wraps it to 0.
     */
    public int getAdIndex() {
        return ad_index;
    }

    /**
     * Any key other than the five listed falls to the small layout, while a null key throws
     * NullPointerException from the string switch.
     */
    public NativeAdView getNativeAdView(String adSize){
        View layout;
        switch (adSize){
            case NativeAdSize.FULLSCREEN:
                layout = inflater.inflate(R.layout.admob_native_full, null);
                break;
            case NativeAdSize.BANNER:
                layout = inflater.inflate(R.layout.admob_native_banner, null);
                break;
            case NativeAdSize.MREC:
                layout = inflater.inflate(R.layout.admob_native_medium, null);
                break;
            case NativeAdSize.SMALL_2:
                layout = inflater.inflate(R.layout.admob_native_xsmall, null);
                break;
            case NativeAdSize.SMALL_3:
                layout = inflater.inflate(R.layout.admob_native_xxsmall, null);
                break;
            case NativeAdSize.SMALL:
            default:
                layout = inflater.inflate(R.layout.admob_native_small, null);
                break;
        }
        // Each inflated layout must contain a NativeAdView with id ad_view, or adView is null and
        // the next line throws NullPointerException.
        NativeAdView adView = layout.findViewById(R.id.ad_view);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        return adView;
    }

    /**
     * Works in two passes: first each asset is shown and filled, or hidden when the ad lacks it;
     * then the size switch hides views that layout does not use, overriding the first pass. The
     * casts require the headline, body, price, store and advertiser views to be TextViews, the
     * call to action a Button, the icon an ImageView and the stars a RatingBar.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, String adSize) {
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        if (nativeAd.getMediaContent() == null) {
            Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getMediaView()).setVisibility(View.VISIBLE);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        }

        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // MREC and FULLSCREEN have no case, so every asset the ad carries stays visible for them,
        // and an unknown key gets the small layout from getNativeAdView but no hiding here.
        // SMALL_2 keeps the headline, body, icon and call to action; BANNER keeps the same minus
        // the call to action.
        switch (adSize){
            case NativeAdSize.SMALL:
                adView.getMediaView().setVisibility(View.GONE);
                break;
            case NativeAdSize.SMALL_3:
                // headline plus one of advertiser, star rating or store
                adView.getMediaView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                adView.getStarRatingView().setVisibility(View.GONE);
                // These lines only make views visible again, so the advertiser wins when both it and
                // a rating exist. They re-show the store when neither exists, after the lines above
                // hid it.
                if(nativeAd.getStarRating()==null && nativeAd.getAdvertiser()!=null) adView.getAdvertiserView().setVisibility(View.VISIBLE);
                if(nativeAd.getAdvertiser()==null && nativeAd.getStarRating()!=null) adView.getStarRatingView().setVisibility(View.VISIBLE);
                if(nativeAd.getAdvertiser()==null && nativeAd.getStarRating()==null && nativeAd.getStore()!=null) adView.getStoreView().setVisibility(View.VISIBLE);
                break;
            case NativeAdSize.SMALL_2:
                adView.getMediaView().setVisibility(View.GONE);
                adView.getAdvertiserView().setVisibility(View.GONE);
                adView.getStarRatingView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                break;
            case NativeAdSize.BANNER:
                adView.getMediaView().setVisibility(View.GONE);
                adView.getAdvertiserView().setVisibility(View.GONE);
                adView.getStarRatingView().setVisibility(View.GONE);
                adView.getStoreView().setVisibility(View.GONE);
                adView.getPriceView().setVisibility(View.GONE);
                adView.getCallToActionView().setVisibility(View.GONE);
                break;
        }

        // Registers the ad with the view only after every asset view has its content and
        // visibility set.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Clears the container before checking for an ad, so a failed call leaves it empty. Each call
     * takes the next ad from the shared rotation, so two containers filled in a row show different
     * ads when the batch holds more than one.
     */
    public void showNativeAd(FrameLayout adContainer, String adSize) {
        adContainer.removeAllViews();
        NativeAd nativeAd = getNativeAd();
        if(nativeAd==null){
            Log.e("AdMob", "showNativeAd > nativeAd is null!");
            if(nativeAdListener !=null) nativeAdListener.onAdFailedToDisplay("Native ad is null!");
            return;
        }
        NativeAdView adView = getNativeAdView(adSize);
        populateNativeAdView(nativeAd, adView, adSize);
        adContainer.addView(adView);
    }

}
