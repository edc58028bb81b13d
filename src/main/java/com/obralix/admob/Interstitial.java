/*
 * Loads and shows an AdMob interstitial, falling back to an InterstitialAppLovin when no AdMob ad
 * is held, and reports load, failure and close to native code on the GL thread via
 * AdmobHelper.runOnGLThread. The instance is its own load callback: load() starts a request on the
 * UI thread, onAdLoaded stores the ad and attaches the close callbacks, and show() consumes it.
 * The fallback lives in a static field and is rebuilt only when an instance is made for a
 * different activity.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obralix.AdmobHelper;

/**
 * AdMob interstitial with an AppLovin fallback shared by all instances of the same activity. Each
 * loaded AdMob ad is shown at most once.
 */
public class Interstitial extends InterstitialAdLoadCallback {
    private final String mAdUnitId;
    private final Activity mActivity;
    private final long mNativeObjectPtr;

    private InterstitialAd mInterAd;
    private boolean mIsLoading;

    private static InterstitialAppLovin interstitialAppLovin;

    public Interstitial(Activity activity, String adUnitId, long nativeObjectPtr) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mNativeObjectPtr = nativeObjectPtr;

        // Compared by identity, so an instance for a new activity replaces the fallback for every
        // instance, including those made on the old one.
        if (interstitialAppLovin == null || interstitialAppLovin.activity != activity) {
            interstitialAppLovin = new InterstitialAppLovin(activity);
        }
    }

    public void load() {
        // The fallback is loaded on every call whatever the AdMob state, so it can be ready if
        // AdMob fails.
        interstitialAppLovin.load();

        // Skips the request while one is in flight or an ad is held; the flag is set before
        // posting and cleared by either load callback.
        if (!mIsLoading && mInterAd == null) {
            mIsLoading = true;
            mActivity.runOnUiThread(() -> {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(mActivity, mAdUnitId, adRequest, Interstitial.this);
            });
        }
    }

    public void show() {
        if (mInterAd != null) {
            mActivity.runOnUiThread(() -> {
                mInterAd.show(mActivity);
                // Dropping the reference after show makes hasAd() false and lets the next load()
                // request another ad.
                mInterAd = null;
            });
        } else {
            // Without an AdMob ad the fallback is tried; its callback gives true after the ad is
            // hidden, or false when none is ready or display fails, and that result reaches
            // onClosed on the GL thread.
            interstitialAppLovin.show(shown -> AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, shown)));
        }
    }

    public boolean hasAd() {
        // True when either network can show, matching the choice show() makes.
        return mInterAd != null || interstitialAppLovin.hasAd();
    }

    /**
     * Loaded callback.
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Utils.log("inter loaded: %s", mAdUnitId);
        mIsLoading = false;
        mInterAd = ad;

        AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));

        ad.setOnPaidEventListener(adValue -> AdmobHelper.onPaidEvent(ad, adValue));
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            /**
             * Dismissed callback.
             */
            @Override
            public void onAdDismissedFullScreenContent() {
                Utils.log("inter dismissed: %s", mAdUnitId);
                // A dismissal counts as shown properly.
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, true));
            }

            /**
             * Failed To Show callback.
             */
            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Utils.logError("inter %s show failed: %s", mAdUnitId, error.getMessage());
                // A failed show still closes the cycle for native code, with shown set to false.
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, false));
            }
        });
    }

    /**
     * Failed To Load callback.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Utils.logError("inter %s load failed: %s", mAdUnitId, error.getMessage());
        // Clearing the flag lets the next load() retry; mInterAd stays null.
        mIsLoading = false;
        AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, error.getCode()));
    }

    private native void onLoaded(long nativePtr);

    private native void onFailedToLoad(long nativePtr, int errorCode);

    // |shown| is true when the interstitial is shown properly.
    private native void onClosed(long nativePtr, boolean shown);
}
