// Stands in for the game engine's native (C++) side: Robolectric shadows whose methods are the
// `native` callbacks of Banner, Interstitial and Rewarded. Each prints its call and keeps it.
package com.obralix.example;

import com.obralix.admob.Banner;
import com.obralix.admob.Interstitial;
import com.obralix.admob.Rewarded;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Every shadow writes to the one static list through record, so calls from all ad kinds land in a
 * single log in arrival order.
 */
public class EngineNatives {
    /** Every callback so far, such as "banner 1 loaded". */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Prints, then appends; tests compare the whole list, so one extra or missing record fails
     * them.
     */
    private static void record(String call) {
        System.out.println(call);
        calls.add(call);
    }

    @Implements(Banner.class)
    public static class ShadowBanner {
        @Implementation
        protected void onLoaded(long nativePtr) {
            // nativePtr is the number the engine passed to the ad's constructor, which tells
            // several ads of one kind apart in the log.
            record("banner " + nativePtr + " loaded");
        }

        @Implementation
        protected void onFailedToLoad(long nativePtr, int errorCode) {
            // errorCode arrives as the ad class passes it; with the stubs an empty AdMob ad unit
            // id gives 1 and an empty AppLovin one gives -1.
            record("banner " + nativePtr + " failed " + errorCode);
        }

        @Implementation
        protected void onClicked(long nativePtr) {
            record("banner " + nativePtr + " clicked");
        }
    }

    @Implements(Interstitial.class)
    public static class ShadowInterstitial {
        @Implementation
        protected void onLoaded(long nativePtr) {
            record("interstitial " + nativePtr + " loaded");
        }

        @Implementation
        protected void onFailedToLoad(long nativePtr, int errorCode) {
            record("interstitial " + nativePtr + " failed " + errorCode);
        }

        @Implementation
        protected void onClosed(long nativePtr, boolean shown) {
            // shown is false when nothing could be displayed, such as a show with no ad or on a
            // finishing activity, as InterstitialTest expects.
            record("interstitial " + nativePtr + " closed " + shown);
        }
    }

    @Implements(Rewarded.class)
    public static class ShadowRewarded {
        /**
         * These three are static, unlike the banner and interstitial ones, and must stay in step
         * with how Rewarded declares its natives.
         */
        @Implementation
        protected static void onLoaded(long nativePtr) {
            record("rewarded " + nativePtr + " loaded");
        }

        @Implementation
        protected static void onFailedToLoad(long nativePtr, int errorCode) {
            record("rewarded " + nativePtr + " failed " + errorCode);
        }

        @Implementation
        protected static void onClosed(long nativePtr, int rewardAmount) {
            // rewardAmount is 0 when nothing was earned; the tests expect 10 from the AdMob
            // rewarded ad and 1 from the AppLovin one.
            record("rewarded " + nativePtr + " closed " + rewardAmount);
        }
    }
}
