// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what this project calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        // Context and request go unused, unlike the real SDK's network fetch.
        answerLoad(new InterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        show(activity, () -> {
        });
    }
}
