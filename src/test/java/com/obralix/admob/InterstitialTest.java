package com.obralix.admob;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InterstitialTest extends AdsTestBase {

    @Test
    public void loadsShowsOnceAndLoadsAnewAfterTheShow() {
        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        interstitial.load();
        interstitial.load();
        idle();
        assertTrue(interstitial.hasAd());
        interstitial.show();
        idle();
        interstitial.load();
        idle();
        assertCalls("interstitial 2 loaded", "interstitial 2 closed true", "interstitial 2 loaded");
    }

    @Test
    public void failedLoadReportsItsCodeAndShowsTheFallback() {
        Interstitial interstitial = new Interstitial(activity, "", 2);
        interstitial.load();
        idle();
        interstitial.show();
        idle();
        assertCalls("interstitial 2 failed 1", "interstitial 2 closed true");
    }

    @Test
    public void showWithNoAdClosesAtOnce() {
        new Interstitial(activity, "interstitial-unit", 2).show();
        assertCalls("interstitial 2 closed false");
    }

    @Test
    public void showOnAFinishingActivityClosesUnshown() {
        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        interstitial.load();
        idle();
        activity.finish();
        interstitial.show(); // AdMob's ad
        interstitial.show(); // then the fallback's
        idle();
        assertCalls("interstitial 2 loaded", "interstitial 2 closed false", "interstitial 2 closed false");
    }
}
