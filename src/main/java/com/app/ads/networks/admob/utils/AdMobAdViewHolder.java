/*
 * Binds a native ad layout to AdMob's NativeAdView and fills it from a NativeAd. The constructor
 * registers each child view as an asset slot on the NativeAdView, and populateNativeAdView reads
 * those slots back through the view's getters. Population runs in two passes: first every asset is
 * shown with its content, or hidden when the ad lacks it. Then the layout type decides which views
 * to force hidden, and only after that is the ad attached to the view.
 */
package com.app.ads.networks.admob.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ads.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public class AdMobAdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView nativeAdView;

    /**
     * The item view must contain R.id.ad_view, and each asset id is looked up inside that view. A
     * missing id leaves its slot null, so the later requireNonNull calls throw.
     */
    public AdMobAdViewHolder(View view) {
        super(view);
        this.nativeAdView = view.findViewById(R.id.ad_view);
        this.nativeAdView.setMediaView(this.nativeAdView.findViewById(R.id.ad_media));
        this.nativeAdView.setHeadlineView(this.nativeAdView.findViewById(R.id.ad_headline));
        this.nativeAdView.setBodyView(this.nativeAdView.findViewById(R.id.ad_body));
        this.nativeAdView.setCallToActionView(this.nativeAdView.findViewById(R.id.ad_call_to_action));
        this.nativeAdView.setIconView(this.nativeAdView.findViewById(R.id.ad_app_icon));
        this.nativeAdView.setPriceView(this.nativeAdView.findViewById(R.id.ad_price));
        this.nativeAdView.setStarRatingView(this.nativeAdView.findViewById(R.id.ad_stars));
        this.nativeAdView.setStoreView(this.nativeAdView.findViewById(R.id.ad_store));
        this.nativeAdView.setAdvertiserView(this.nativeAdView.findViewById(R.id.ad_advertiser));
    }

    public NativeAdView getAdView() {
        return this.nativeAdView;
    }

    /**
     * Static, so it works on any NativeAdView whose asset slots were registered the way the
     * constructor does it. The casts require the headline, body, price, store and advertiser slots
     * to be TextViews, the call to action a Button, the icon an ImageView and the rating a
     * RatingBar.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, String adType) {
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        // Each null optional asset hides its view, so a reused view does not keep showing an asset
        // from an earlier ad; a present asset sets its content and shows the view again.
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
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // The switch only hides views on top of the first pass. A type with no case here, such as
        // MREC or FULLSCREEN, keeps the first pass's visibility, and a null adType throws, as any
        // String switch does.
        switch (adType) {

            case NativeAdSize.SMALL_3:
                // Store, price and rating are hidden first, then one secondary field is re-shown
                // below; the advertiser wins when both it and a rating exist.
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);

                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);

                // Fill the secondary line with whichever of advertiser, rating or store is available
                if (nativeAd.getStarRating() == null && nativeAd.getAdvertiser() != null) {
                    Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null && nativeAd.getStarRating() != null) {
                    Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
                }

                if (nativeAd.getAdvertiser() == null && nativeAd.getStarRating() == null && nativeAd.getStore() != null) {
                    Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
                }

                break;

            // SMALL_2 keeps only the headline, body, icon and call to action from the first pass.
            case NativeAdSize.SMALL_2:
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
                break;

            // SMALL drops only the media view; every other asset keeps its first-pass visibility.
            case NativeAdSize.SMALL:
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
                break;

            // BANNER hides the same views as SMALL_2 plus the call to action, which leaves the
            // headline, body and icon.
            case NativeAdSize.BANNER:
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getStoreView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getPriceView()).setVisibility(View.GONE);
                Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
                break;
        }
        // Runs last, after every slot's content and visibility have been settled for the chosen
        // type.
        adView.setNativeAd(nativeAd);
    }

}
