// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner view: each load answers on the main looper, and a tap reports a click. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request"));
            } else {
                adListener.onAdLoaded();
                // The value here is always 1000 micros USD; the SDK reports each impression's own
                // estimated value.
                onPaidEventListener.onPaidEvent(new AdValue(1000, "USD"));
            }
        });
    }

    @Override
    public boolean performClick() {
        super.performClick();
        adListener.onAdClicked();
        return true;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Does nothing here; the SDK's destroy frees the view's ad.
     */
    public void destroy() {
    }
}
