/*
 * Wraps one AppLovin MAX rewarded ad for a native object identified by a pointer. Loading and
 * showing run on the UI thread, and results go back through Rewarded callbacks run on the GL
 * thread. Between show and hide the listener records whether a reward was earned, and that value
 * is reported when the ad closes.
 */
package com.obralix.admob;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.obralix.AdmobHelper;

public class RewardedAppLovin implements MaxRewardedAdListener {
    private final Activity activity;
    private final MaxRewardedAd rewardedAd;
    /**
     * Handle passed back unchanged to each Rewarded callback so the native side can match events
     * to this instance.
     */
    private final long nativeObjectPtr;

    private int rewardedAmount;

    public RewardedAppLovin(Activity activity, long nativeObjectPtr, String placementId) {
        this.activity = activity;
        this.nativeObjectPtr = nativeObjectPtr;
        rewardedAd = MaxRewardedAd.getInstance(placementId, activity);
        rewardedAd.setListener(this);
    }

    public void load() {
        activity.runOnUiThread(rewardedAd::loadAd);
    }

    public void show() {
        if (rewardedAd.isReady()) {
            activity.runOnUiThread(() -> rewardedAd.showAd(activity));
            // Cleared so the close reported later reflects only this display.
            rewardedAmount = 0;
        } else {
            // Ad not ready: report a close with zero reward.
            AdmobHelper.runOnGLThread(() -> Rewarded.onClosed(nativeObjectPtr, 0));
        }
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // Records 1 whatever amount the reward carries.
        rewardedAmount = 1;
        Utils.log("applovin rewarded: %d", rewardedAmount);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Reports 1 if onUserRewarded ran since the last show, otherwise 0.
        AdmobHelper.runOnGLThread(() -> Rewarded.onClosed(nativeObjectPtr, rewardedAmount));
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Utils.log("applovin reward loaded: %s", ad.getAdUnitId());
        AdmobHelper.runOnGLThread(() -> Rewarded.onLoaded(nativeObjectPtr));
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Utils.logError("applovin reward %s load failed: %s", adUnitId, error.getMessage());
        AdmobHelper.runOnGLThread(() -> Rewarded.onFailedToLoad(nativeObjectPtr, error.getCode()));
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Utils.logError("applovin reward %s show failed: %s", ad.getAdUnitId(), error.getMessage());
        AdmobHelper.runOnGLThread(() -> Rewarded.onClosed(nativeObjectPtr, 0));
    }
}
