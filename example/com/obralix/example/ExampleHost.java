/*
 * Runs every ad kind once under Robolectric and prints, rather than checks, what happens: engine
 * callbacks through EngineNatives and the ad log through ShadowLog. Each ad gets its own native
 * pointer (1 to 4), so the printed lines can be told apart. Output order follows the steps below,
 * since each idle() delivers the answers posted by the load or show just before it.
 */
package com.obralix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obralix.AdmobHelper;
import com.obralix.admob.Banner;
import com.obralix.admob.Interstitial;
import com.obralix.admob.Rewarded;
import com.obralix.admob.RewardedAppLovin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine: makes each ad with its activity and a native pointer and drives it, idling the
 * main looper so that the ad services' answers arrive. Start: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() {
        // Sends Log output to the console, including Utils' "admob" lines such as paid events.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine's GL thread: here the thread that plays the engine.
        AdmobHelper.setGLThread(Runnable::run);

        Banner banner = new Banner(activity, 1);
        banner.create("banner-unit", 1);
        banner.load();
        // The size is read only after this idle(), once the load answer has arrived; BannerTest
        // expects width 0 before it.
        idle();
        // Position code 1 is bottom centre in Utils' table.
        banner.setPosition(1);
        banner.show();
        System.out.println("banner size " + banner.getWidthInPixels() + " x " + banner.getHeightInPixels());
        banner.hide();
        banner.destroy();

        Interstitial interstitial = new Interstitial(activity, "interstitial-unit", 2);
        interstitial.load();
        idle();
        interstitial.show();
        idle();

        Rewarded rewarded = new Rewarded(activity, 3, "rewarded-unit");
        rewarded.load();
        idle();
        rewarded.show();
        idle();

        RewardedAppLovin rewardedAppLovin = new RewardedAppLovin(activity, 4, "applovin-rewarded-unit");
        rewardedAppLovin.load();
        idle();
        rewardedAppLovin.show();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
