/*
 * Manages an AppLovin MAX banner that Banner drives as its fallback, placing it as an overlay in
 * the activity's content with FrameLayout gravity and margins. The constructor builds the view
 * with auto-refresh stopped, create() sizes it and adds it hidden, and load() requests an ad until
 * one has loaded. The isHidden flag gates the show and hide transitions and every repositioning,
 * and a root-view layout listener re-applies the position when the window bounds change while the
 * banner is visible. The loaded flag decides whether the reported width and height are real or 0.
 */
package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

public class BannerAppLovin implements MaxAdViewAdListener {
    private final Activity activity;
    private final MaxAdView adView;

    private boolean isHidden = true;
    private boolean isLoaded;
    private boolean isLoading;

    private int positionCode;
    private int horizontalOffset;
    private int verticalOffset;

    private View.OnLayoutChangeListener layoutChangeListener;
    private int widthPx;
    private int heightPx;

    public BannerAppLovin(Activity activity) {
        this.activity = activity;
        this.adView = new MaxAdView("YOUR_APPLOVIN_BANNER_AD_UNIT_ID", activity);
        adView.setListener(this);
        // Extra parameter read by the MAX SDK so that stopAutoRefresh, used here and in hide(),
        // pauses refreshing right away.
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        // The banner starts with refresh stopped; show() starts it and hide() stops it, so it
        // refreshes only while visible.
        adView.stopAutoRefresh();
    }

    public void create(final int size) {
        activity.runOnUiThread(() -> createAdView(size));
    }

    public void load() {
        if (!isLoaded) {
            internalLoad();
        }
    }

    public void show() {
        // Acts only on a hidden-to-visible change; isHidden is cleared before posting so
        // updatePosition inside the runnable treats the banner as visible.
        if (isHidden) {
            isHidden = false;
            activity.runOnUiThread(() -> {
                updatePosition();
                adView.setVisibility(View.VISIBLE);
                adView.startAutoRefresh();
            });
        }
    }

    public void hide() {
        // Repeated hide() calls post nothing once the banner is already hidden.
        if (!isHidden) {
            isHidden = true;
            activity.runOnUiThread(() -> {
                adView.setVisibility(View.GONE);
                adView.stopAutoRefresh();
            });
        }
    }

    public void destroy() {
        activity.runOnUiThread(() -> {
            adView.destroy();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
        });
        activity.getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(layoutChangeListener);
    }

    public void setPosition(final int position) {
        this.positionCode = position;
        activity.runOnUiThread(this::updatePosition);
    }

    public void setPosition(final int x, final int y) {
        // -1 marks a custom offset: getLayoutParams then uses x and y as left and top margins
        // after Utils.dip2px.
        this.positionCode = -1; // custom offset position
        this.horizontalOffset = x;
        this.verticalOffset = y;
        activity.runOnUiThread(this::updatePosition);
    }

    public int getHeightPx() {
        // Reports 0 until an ad has loaded, so Banner's size getters return 0 when neither network
        // has an ad.
        return isLoaded ? heightPx : 0;
    }

    public int getWidthPx() {
        return isLoaded ? widthPx : 0;
    }

    private void createAdView(final int size) {
        // Size 0 fixes the width at 320 dp; any other size leaves widthPx at 0, which
        // getLayoutParams turns into MATCH_PARENT. Height is 90 dp on tablets and 50 dp otherwise.
        if (size == 0) {
            widthPx = Utils.dip2px(320);
        }
        heightPx = Utils.dip2px(AppLovinSdkUtils.isTablet(activity) ? 90 : 50);

        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setVisibility(View.GONE);
        // Added with GONE visibility, so nothing appears until show().
        activity.addContentView(adView, getLayoutParams());

        // Re-position the banner on the next layout. This is used to manage the position of the
        // banner when the view hierarchy changes or the device rotation changes.
        layoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                 oldBottom) -> {
            // Only a real change of the root bounds, such as after a rotation, triggers
            // repositioning, and only while visible.
            boolean boundsChanged = left != oldLeft || right != oldRight || bottom != oldBottom
                    || top != oldTop;
            if (boundsChanged && !isHidden) {
                updatePosition();
            }
        };
        activity.getWindow().getDecorView().getRootView()
                .addOnLayoutChangeListener(layoutChangeListener);
    }

    private void internalLoad() {
        if (!isLoading) {
            // The flag is set before the load is posted, so a second call in between is ignored;
            // onAdLoaded or onAdLoadFailed clears it.
            isLoading = true;
            activity.runOnUiThread(adView::loadAd);
        }
    }

    private void updatePosition() {
        // Hidden banners skip the update; show() re-applies the position when it makes the view
        // visible.
        if (!isHidden) {
            activity.runOnUiThread(() -> adView.setLayoutParams(getLayoutParams()));
        }
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        // A positive widthPx gives a fixed width, otherwise the banner spans its parent; the
        // height is always heightPx.
        int width = widthPx > 0 ? widthPx : FrameLayout.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, heightPx);
        params.gravity = Utils.getLayoutGravityForPositionCode(positionCode);
        int leftMargin = 0;
        int topMargin = 0;

        // Converted offsets replace the starting margins of 0 only when not negative, so an offset
        // that converts below 0 leaves that margin at 0.
        if (positionCode == -1) { // custom offset position
            int leftOffsetPx = Utils.dip2px(horizontalOffset);
            if (leftOffsetPx >= leftMargin) {
                leftMargin = leftOffsetPx;
            }
            int topOffsetPx = Utils.dip2px(verticalOffset);
            if (topOffsetPx >= topMargin) {
                topMargin = topOffsetPx;
            }
        } else {
            // Top positions get a zero top margin.
            if (positionCode == 0 || positionCode == 2 || positionCode == 3) {
                topMargin = 0;
            }
        }

        // Right and bottom margins are always 0, so preset positions sit flush against the edges
        // chosen by the gravity.
        params.bottomMargin = 0;
        params.leftMargin = leftMargin;
        params.rightMargin = 0;
        params.topMargin = topMargin;

        return params;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Utils.log("applovin banner loaded: %s", ad.getAdUnitId());
        isLoading = false;
        // isLoaded is never cleared in this class, so after the first success load() requests
        // nothing more; later ads come from auto-refresh or a click.
        isLoaded = true;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // load the next ad
        internalLoad();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Utils.logError("applovin banner %s failed: %s", adUnitId, error.getMessage());
        // Only the loading flag is cleared; isLoaded stays false, so the next load() retries.
        isLoading = false;
    }

    // empty callbacks

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }
}
