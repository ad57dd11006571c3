/* Stand-in for a class of Google's Mobile Ads SDK, which no registry here serves (see README). */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/** When filled, it shows a plain placeholder at its AdSize. */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The id is dropped here, while the SDK requires it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adRequest.serve(getContext(), () -> {
            float density = getResources().getDisplayMetrics().density;
            View placeholder = new View(getContext());
            placeholder.setBackgroundColor(Color.rgb(255, 193, 7));
            removeAllViews();
            addView(placeholder, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
            adListener.onAdLoaded();
        }, adListener::onAdFailedToLoad);
    }
}
