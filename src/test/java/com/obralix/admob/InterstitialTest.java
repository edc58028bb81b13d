/*
 * Checks Interstitial's load, show and close flow through the engine callbacks, with AdMob first
 * and the AppLovin interstitial as the fallback. Pointer 2 (or 3 for a second ad) tags every
 * expected call; "closed true" means an ad was shown, "closed false" that none could be.
 */
package com.obralix.admob;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InterstitialTest extends AdsTestBase {

    @Test
    public void loadsShowsOnceAndLoadsAnewAfterTheShow() {
        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        // Two loads before idle() give only one "loaded", so a load already in flight is not
        // repeated.
        interstitial.load();
        interstitial.load();
        idle();
        assertTrue(interstitial.hasAd());
        interstitial.show();
        idle();
        // Another load after the show brings a new "loaded", so the next ad can be fetched once
        // the last is shown.
        interstitial.load();
        idle();
        assertCalls("interstitial 2 loaded", "interstitial 2 closed true", "interstitial 2 loaded");
    }

    @Test
    public void failedLoadReportsItsCodeAndShowsTheFallback() {
        // An empty ad unit id fails AdMob with code 1, yet show still closes true, so the
        // fallback's ad was shown.
        Interstitial interstitial = new Interstitial(activity, "", 2);
        interstitial.load();
        idle();
        interstitial.show();
        idle();
        assertCalls("interstitial 2 failed 1", "interstitial 2 closed true");
    }

    @Test
    public void aNewActivityGetsAFallbackOfItsOwn() {
        new Interstitial(activity, "", 2).load();
        idle();
        activity.finish();
        // "interstitial 3 closed true" shows that the fallback works in the new activity after the
        // old one finished.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Interstitial interstitial = new Interstitial(activity, "", 3);
        interstitial.load();
        idle();
        interstitial.show();
        idle();
        assertCalls("interstitial 2 failed 1", "interstitial 3 failed 1", "interstitial 3 closed true");
    }

    @Test
    public void showWithNoAdClosesAtOnce() {
        // With no load at all the close comes at once, with no idle(), and reports false.
        new Interstitial(activity, "interstitial-unit", 2).show();
        assertCalls("interstitial 2 closed false");
    }

    @Test
    public void showOnAFinishingActivityClosesUnshown() {
        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        interstitial.load();
        idle();
        // A finishing activity makes the show of both the AdMob and the AppLovin stub fail, so
        // each show closes false.
        activity.finish();
        interstitial.show(); // AdMob's ad
        interstitial.show(); // then the fallback's
        idle();
        assertCalls("interstitial 2 loaded", "interstitial 2 closed false", "interstitial 2 closed false");
    }
}
