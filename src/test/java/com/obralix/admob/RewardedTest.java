/*
 * Checks the reward that Rewarded and RewardedAppLovin pass to the engine's close callback, and
 * that every failure path closes with 0. Expected amounts are 10 for the AdMob ad and 1 for the
 * AppLovin ad, and the failed loads report the stubs' codes, 1 and -1.
 */
package com.obralix.admob;

import org.junit.Test;

public class RewardedTest extends AdsTestBase {

    @Test
    public void rewardEarnedDuringTheShowReachesTheClose() {
        Rewarded rewarded = new Rewarded(activity, 3, "rewarded-unit");
        rewarded.load();
        idle();
        rewarded.show();
        idle();
        assertCalls("rewarded 3 loaded", "rewarded 3 closed 10");
    }

    @Test
    public void noAdFailedLoadAndFailedShowCloseWithNoReward() {
        Rewarded failing = new Rewarded(activity, 3, "");
        // A show before any load closes with 0 at once; the load that follows then fails on the
        // empty unit id.
        failing.show();
        failing.load();
        idle();
        Rewarded rewarded = new Rewarded(activity, 5, "rewarded-unit");
        rewarded.load();
        idle();
        // Finishing the activity after a successful load makes the stub's show fail, and that path
        // must also close with 0.
        activity.finish();
        rewarded.show();
        idle();
        assertCalls("rewarded 3 closed 0", "rewarded 3 failed 1", "rewarded 5 loaded", "rewarded 5 closed 0");
    }

    @Test
    public void appLovinRewardReachesTheCloseAsOne() {
        RewardedAppLovin rewarded = new RewardedAppLovin(activity, 4, "applovin-unit");
        rewarded.load();
        idle();
        rewarded.show();
        idle();
        assertCalls("rewarded 4 loaded", "rewarded 4 closed 1");
    }

    @Test
    public void appLovinNoAdFailedLoadAndFailedDisplayCloseWithNoReward() {
        RewardedAppLovin failing = new RewardedAppLovin(activity, 4, "");
        failing.show();
        failing.load();
        idle();
        RewardedAppLovin rewarded = new RewardedAppLovin(activity, 5, "applovin-unit");
        rewarded.load();
        idle();
        activity.finish();
        rewarded.show();
        idle();
        assertCalls("rewarded 4 closed 0", "rewarded 4 failed -1", "rewarded 5 loaded", "rewarded 5 closed 0");
    }
}
