// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project calls.
// Not a class of the SDK: the part that its InterstitialAd and RewardedAd share here.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Answers on the main looper: an empty ad unit id is an invalid request. */
    protected static <AdT extends FullScreenAd> void answerLoad(AdT ad, AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getAdUnitId().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Answers on the main looper: fails on a finishing activity, else pays, rewards and closes. */
    protected void show(Activity activity, Runnable earnReward) {
        // No screen appears: the paid event, the reward and the dismissal come in one main-looper
        // turn, while the SDK dismisses only when the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(3, "App not in foreground"));
            } else {
                onPaidEventListener.onPaidEvent(new AdValue(1000, "USD"));
                earnReward.run();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }
}
