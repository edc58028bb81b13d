/*
 * Routes ad callbacks to the engine's GL thread through one static executor, and logs each AdMob
 * paid event with its ad unit id, value in micros and currency. setGLThread must be called before
 * any runOnGLThread call.
 */
package com.obralix;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.obralix.admob.Utils;

import java.util.concurrent.Executor;

/**
 * Hands the ad classes' callbacks to the engine's GL thread and reports their revenue.
 */
public class AdmobHelper {
    /**
     * Null until setGLThread; each later call replaces the executor.
     */
    private static Executor sGLThread;

    /**
     * Called once by the engine at start with its GL thread, such as its GL view's queueEvent.
     */
    public static void setGLThread(Executor glThread) {
        sGLThread = glThread;
    }

    public static void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }

    public static void onPaidEvent(AdView ad, AdValue adValue) {
        onPaidEvent(ad.getAdUnitId(), adValue);
    }

    public static void onPaidEvent(InterstitialAd ad, AdValue adValue) {
        onPaidEvent(ad.getAdUnitId(), adValue);
    }

    public static void onPaidEvent(RewardedAd ad, AdValue adValue) {
        onPaidEvent(ad.getAdUnitId(), adValue);
    }

    /**
     * All three ad types funnel here; RevenueTest matches these lines by their "paid event" prefix
     * and exact format.
     */
    private static void onPaidEvent(String adUnitId, AdValue adValue) {
        Utils.log("paid event %s: %d micros %s", adUnitId, adValue.getValueMicros(),
                adValue.getCurrencyCode());
    }
}
