/* Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Delivers native ads one at a time, each with placeholder assets numbered from 1. */
public class AdLoader {

    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAds(AdRequest adRequest, int count) {
        loading = true;
        deliver(adRequest, 1, count);
    }

    private void deliver(AdRequest adRequest, int number, int count) {
        adRequest.serve(context, () -> {
            loading = number < count;
            onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd("Ad " + number, "Body of ad " + number,
                    "Open", new NativeAd.Image(new ColorDrawable(Color.rgb(76, 175, 80))), "Free", "Store",
                    4.5, "Advertiser " + number, new MediaContent(new ColorDrawable(Color.rgb(96, 125, 139)))));
            if (loading) deliver(adRequest, number + 1, count);
        }, loadAdError -> {
            loading = false;
            adListener.onAdFailedToLoad(loadAdError);
        });
    }

    public static class Builder {

        private final Context context;
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The ad unit ID is ignored here, whereas the SDK uses it to choose which ads to serve.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The options are dropped, so settings passed this way have no effect in this stub, unlike
         * the SDK.
         */
        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
