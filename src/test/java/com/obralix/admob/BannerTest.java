/*
 * Checks Banner against the AdMob and AppLovin banner stubs: loading, which of the AdMob view and
 * the AppLovin fallback shows, reported size, positioning, clicks, retries and teardown. Every
 * banner uses native pointer 1, so each expected call reads "banner 1"; load answers only arrive
 * at idle(), and an empty ad unit id makes the AdMob load fail with code 1.
 */
package com.obralix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class BannerTest extends AdsTestBase {

    /**
     * Always uses pointer 1 and returns after idle(), so the load answer, success or failure, is
     * already in EngineNatives.calls.
     */
    private Banner loadedBanner(String adUnitId, int size) {
        Banner banner = new Banner(activity, 1);
        banner.create(adUnitId, size);
        banner.load();
        idle();
        return banner;
    }

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * Re-lays out the window's root view one pixel wider, so its bounds really change and a layout
     * listener sees a new layout.
     */
    private void changeWindowLayout() {
        View root = activity.getWindow().getDecorView().getRootView();
        root.layout(0, 0, root.getWidth() + 1, root.getHeight());
    }

    @Test
    public void adaptiveBannerLoadsShowsWithItsSizeAndHides() {
        Banner banner = new Banner(activity, 1);
        banner.create("banner-unit", 1);
        banner.show(); // before the load: the fallback shows
        banner.load();
        idle();
        assertCalls("banner 1 loaded");
        AdView adView = find(AdView.class);
        banner.show();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(View.GONE, find(MaxAdView.class).getVisibility());
        // For size 1 the width is the full screen, and the height follows the adaptive AdSize: for
        // example, a screen 640 dp tall gives round(640 x 0.15) = 96 dp, which is capped to 90.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getWidthInPixels(), 0);
        assertEquals(adView.getAdSize().getHeightInPixels(activity), banner.getHeightInPixels(), 0);
        banner.hide();
        assertEquals(View.GONE, adView.getVisibility());
    }

    /**
     * sw600dp makes AppLovinSdkUtils.isTablet true (smallest width at least 600), and xhdpi gives
     * density 2.
     */
    @Test
    @Config(qualifiers = "sw600dp-xhdpi")
    public void failedLoadShowsTheFallbackAtItsSizeOnceLoaded() {
        Banner banner = new Banner(activity, 1);
        banner.create("", 0);
        banner.load();
        // No load answer has arrived before idle(), and at that point the banner reports width 0.
        assertEquals(0, banner.getWidthInPixels(), 0);
        idle();
        assertCalls("banner 1 failed 1");
        banner.show();
        MaxAdView fallback = find(MaxAdView.class);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        assertEquals(View.GONE, find(AdView.class).getVisibility());
        // 320 x 90 dp on a tablet, at 2 pixels a dp
        assertEquals(640, banner.getWidthInPixels(), 0);
        assertEquals(180, banner.getHeightInPixels(), 0);
        banner.hide();
        assertEquals(View.GONE, fallback.getVisibility());
    }

    @Test
    public void eachBannerKeepsItsOwnFallbackInItsOwnActivity() {
        // Two banners share one activity: destroying the first must leave the second's fallback
        // working.
        Banner first = loadedBanner("", 0);
        Banner second = loadedBanner("", 0);
        first.destroy();
        second.show();
        assertEquals(View.VISIBLE, find(MaxAdView.class).getVisibility());
        second.destroy();
        // find() now searches the new activity, so the next assertion passes only if that banner
        // added its fallback view to this activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadedBanner("", 0).show();
        assertEquals(View.VISIBLE, find(MaxAdView.class).getVisibility());
    }

    @Test
    public void failedLoadIsRetriedAndALoadInFlightSendsNoOther() {
        // The first load has already failed; the two loads that follow bring one more failure, not
        // two, so a load made while one is pending sends no request.
        Banner banner = loadedBanner("", 0);
        banner.load();
        banner.load();
        idle();
        assertCalls("banner 1 failed 1", "banner 1 failed 1");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void positionsByCodeAndOffsetAndAgainOnLayoutChange() {
        Banner banner = loadedBanner("banner-unit", 0);
        banner.setPosition(5);
        banner.show();
        AdView adView = find(AdView.class);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, params(adView).gravity);
        // Offsets are in dp: x 10 and y 20 become margins of 20 and 40 px at density 2, with
        // top-left gravity.
        banner.setPosition(10, 20);
        assertEquals(Gravity.TOP | Gravity.LEFT, params(adView).gravity);
        assertEquals(20, params(adView).leftMargin);
        assertEquals(40, params(adView).topMargin);
        // The params are replaced and the layout changes, yet topMargin is 40 again, so the banner
        // reapplies its position on layout changes.
        adView.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        changeWindowLayout();
        assertEquals(40, params(adView).topMargin);
    }

    @Test
    public void clicksReportAndLoadTheNextAd() {
        loadedBanner("banner-unit", 0);
        // Between these taps the engine sees one "clicked" and one more AdMob load, and the log
        // shows a second AppLovin load.
        find(AdView.class).performClick();
        find(MaxAdView.class).performClick();
        idle();
        assertCalls("banner 1 loaded", "banner 1 clicked", "banner 1 loaded");
        // Counts the fallback loads by their log-line prefix.
        long fallbackLoads = ShadowLog.getLogsForTag("admob").stream()
                .filter(log -> log.msg.startsWith("applovin banner loaded")).count();
        assertEquals(2, fallbackLoads);
    }

    @Test
    public void destroyRemovesBothViewsAndTheLayoutListener() {
        Banner banner = loadedBanner("banner-unit", 0);
        banner.show();
        AdView adView = find(AdView.class);
        banner.destroy();
        assertNull(find(AdView.class));
        assertNull(find(MaxAdView.class));
        // After destroy, a layout change must leave the detached view's params untouched;
        // assertSame checks that the layout listener is gone.
        FrameLayout.LayoutParams detached = new FrameLayout.LayoutParams(1, 1);
        adView.setLayoutParams(detached);
        changeWindowLayout();
        assertSame(detached, adView.getLayoutParams());
    }
}
