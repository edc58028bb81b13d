// Stand-in for the AppLovin MAX SDK, which no registry here serves: only what this project calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Ready from its load until it is shown; every answer comes on the main looper. */
public class MaxInterstitialAd {
    private final MaxAd ad;
    protected MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = () -> adUnitId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getAdUnitId().isEmpty()) {
                listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(-1, "Invalid ad unit id"));
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd(Activity activity) {
        ready = false;
        // No screen appears: display, any reward and hide come in one main-looper turn, while the
        // SDK hides only once the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                listener.onAdDisplayFailed(ad, new MaxError(-2, "Activity is finishing"));
            } else {
                listener.onAdDisplayed(ad);
                onDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    /** What happens between display and hide: nothing, for an interstitial. */
    protected void onDisplayed(MaxAd ad) {
    }

    public boolean isReady() {
        return ready;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
