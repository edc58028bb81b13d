/*
 * Checks that each AdMob ad kind's paid event reaches the log through AdmobHelper with its own ad
 * unit id. The stubs pay a fixed 1000 micros in USD, the banner on load and the full-screen ads on
 * show, so all three lines are present, in this order, only after the second idle().
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

public class RevenueTest extends AdsTestBase {

    @Test
    public void eachAdMobAdsPaidEventIsLoggedWithItsUnitValueAndCurrency() {
        Banner banner = new Banner(activity, 1);
        banner.create("banner-unit", 0);
        banner.load();
        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        interstitial.load();
        Rewarded rewarded = new Rewarded(activity, 3, "rewarded-unit");
        rewarded.load();
        idle();
        interstitial.show();
        rewarded.show();
        idle();
        assertEquals(
                "paid event banner-unit: 1000 micros USD\n"
                        + "paid event interstitial-unit: 1000 micros USD\n"
                        + "paid event rewarded-unit: 1000 micros USD",
                ShadowLog.getLogsForTag("admob").stream().map(log -> log.msg)
                        .filter(msg -> msg.startsWith("paid event")).collect(Collectors.joining("\n")));
    }
}
