/*
 * Wraps one AppLovin MAX interstitial for an activity and turns its display outcome into a single
 * boolean callback. load() requests an ad only when none is loading or ready, show() stores the
 * callback before posting the display, and onAdHidden or onAdDisplayFailed calls it and then
 * clears it. Readiness comes from the SDK's isReady rather than a local flag.
 */
package com.obralix.admob;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAppLovin implements MaxAdListener {
    /**
     * Package-visible so Interstitial can tell which activity the shared instance belongs to.
     */
    final Activity activity;
    private final MaxInterstitialAd interstitialAd;
    private boolean isLoading;
    private ShowCallback showCallback;

    public InterstitialAppLovin(Activity activity) {
        this.activity = activity;
        this.interstitialAd = new MaxInterstitialAd("YOUR_APPLOVIN_INTER_AD_UNIT_ID", activity);
        interstitialAd.setListener(this);
    }

    public void load() {
        if (!isLoading && !hasAd()) {
            isLoading = true;
            activity.runOnUiThread(interstitialAd::loadAd);
        }
    }

    public void show(ShowCallback callback) {
        if (hasAd()) {
            // Stored before posting so the hidden or failed event can find it; a second show()
            // before then replaces it.
            showCallback = callback;
            activity.runOnUiThread(() -> interstitialAd.showAd(activity));
        } else {
            // With no ready ad the caller hears false at once, on the calling thread.
            callback.call(false);
        }
    }

    public boolean hasAd() {
        return interstitialAd.isReady();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Utils.log("applovin inter loaded: %s", ad.getAdUnitId());
        isLoading = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // do nothing
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // The null check and reset make each stored callback fire at most once.
        if (showCallback != null) {
            showCallback.call(true);
            showCallback = null;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // do nothing
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Utils.logError("applovin inter %s load failed: %s", adUnitId, error.getMessage());
        // Only the flag is cleared, so the next load() retries.
        isLoading = false;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Utils.logError("applovin inter %s show failed: %s", ad.getAdUnitId(), error.getMessage());
        if (showCallback != null) {
            showCallback.call(false);
            showCallback = null;
        }
    }

    interface ShowCallback {
        void call(boolean success);
    }
}
