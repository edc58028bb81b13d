/*
 * Loads and shows an AdMob rewarded ad and reports load, failure and close, with the earned
 * amount, to native code on the GL thread. The instance is its own load callback: onAdLoaded
 * stores the ad and attaches close callbacks, and show() consumes it. mRewardedAmount carries the
 * amount from the reward listener to the dismissal callback, and onClosed receives 0 when nothing
 * was shown.
 */
package com.obralix.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.obralix.AdmobHelper;

public class Rewarded extends RewardedAdLoadCallback {

    private final long mNativeObjectPtr;
    private final Activity mActivity;
    private final String mAdUnitId;
    private RewardedAd mRewardedAd;
    private int mRewardedAmount;

    public Rewarded(Activity activity, long nativeObjectPtr, String adUnitId) {
        mActivity = activity;
        mNativeObjectPtr = nativeObjectPtr;
        mAdUnitId = adUnitId;
    }

    public void load() {
        // Each call starts a new request with no in-flight guard; a later success replaces any
        // stored ad.
        mActivity.runOnUiThread(() -> {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(mActivity, mAdUnitId, adRequest, Rewarded.this);
        });
    }

    public void show() {
        if (mRewardedAd != null) {
            mActivity.runOnUiThread(() -> {
                // The reward listener records the amount so the dismissal callback can pass it to
                // native code.
                mRewardedAd.show(mActivity, (RewardItem rewardItem) -> {
                    Utils.log("reward earned: %d", rewardItem.getAmount());
                    mRewardedAmount = rewardItem.getAmount();
                });
                // The ad is dropped once show is called, so each loaded ad is shown once, and the
                // amount is reset to 0.
                mRewardedAd = null;
                mRewardedAmount = 0;
            });
        } else {
            // Without a loaded ad, native code is told the ad closed with a reward of 0.
            AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, 0));
        }
    }

    /**
     * Loaded callback.
     */
    @Override
    public void onAdLoaded(RewardedAd ad) {
        Utils.log("reward loaded: %s", mAdUnitId);
        mRewardedAd = ad;
        AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));

        ad.setOnPaidEventListener(adValue -> AdmobHelper.onPaidEvent(ad, adValue));

        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Utils.log("reward dismissed: %s", mAdUnitId);
                // Passes the amount recorded by the reward listener, or 0 if it never fired.
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, mRewardedAmount));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Utils.logError("reward %s show failed: %s", mAdUnitId, error.getMessage());
                // A failed show reports 0, the same as no reward.
                AdmobHelper.runOnGLThread(() -> onClosed(mNativeObjectPtr, 0));
            }
        });
    }

    /**
     * Failed To Load callback.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Utils.logError("reward %s load failed: %s", mAdUnitId, error.getMessage());
        // mRewardedAd is left as it was, so a failed reload does not discard an ad that is already
        // loaded.
        AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, error.getCode()));
    }

    // Used to notify the listeners of ad events.
    public static native void onLoaded(long nativePtr);

    // Used to notify the listeners of ad events.
    public static native void onFailedToLoad(long nativePtr, int errorCode);

    // |rewardAmount| is a positive value if rewarded; 0 otherwise
    public static native void onClosed(long nativePtr, int rewardAmount);
}
