package com.obralix.admob;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.obralix.AdmobHelper;

/**
 * Wraps an AdMob banner with an AppLovin banner as fallback. Every public call is forwarded to the
 * AppLovin banner too. Each instance has its own, created with its activity.
 */
public class Banner {

    private final Activity mActivity;
    private final long mNativeObjectPtr;
    private AdView mAdView;

    private boolean mHidden = true;
    private boolean mIsLoaded;
    private boolean mIsLoading;

    private int mPositionCode;
    private int mHorizontalOffset;
    private int mVerticalOffset;

    private View.OnLayoutChangeListener mLayoutChangeListener;
    private int mWidthPx;
    private int mHeightPx;

    private final BannerAppLovin bannerAppLovin;

    public Banner(Activity activity, long nativeObjectPtr) {
        mActivity = activity;
        mNativeObjectPtr = nativeObjectPtr;

        bannerAppLovin = new BannerAppLovin(activity);
    }

    /**
     * The AdMob view is built later on the UI thread. A load() made before that runnable runs
     * finds mAdView null and requests no AdMob ad. The fallback banner is created either way.
     */
    public void create(final String adUnitId, final int size) {
        mActivity.runOnUiThread(() -> createAdView(adUnitId, size));
        bannerAppLovin.create(size);
    }

    public void load() {
        if (!mIsLoaded) {
            internalLoad();
        }
        bannerAppLovin.load();
    }

    /**
     * The AdMob banner wins once loaded and hides the fallback; otherwise the fallback is shown.
     * mHidden is cleared before posting, so a hide() right after and updatePosition inside the
     * runnable both treat the banner as visible.
     */
    public void show() {
        if (mAdView != null && mIsLoaded) {
            mHidden = false;
            mActivity.runOnUiThread(() -> {
                mAdView.setVisibility(View.VISIBLE);
                updatePosition();
                mAdView.resume();
            });
            bannerAppLovin.hide();
        } else {
            bannerAppLovin.show();
        }
    }

    /**
     * Both banners are hidden, so whichever one was showing disappears.
     */
    public void hide() {
        if (mAdView != null && !mHidden) {
            mHidden = true;
            mActivity.runOnUiThread(() -> {
                mAdView.setVisibility(View.GONE);
                mAdView.pause();
            });
        }
        bannerAppLovin.hide();
    }

    public void destroy() {
        mActivity.runOnUiThread(() -> {
            if (mAdView != null) {
                mAdView.destroy();
                ViewParent parent = mAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mAdView);
                }
            }
        });
        mActivity.getWindow().getDecorView().getRootView().removeOnLayoutChangeListener(mLayoutChangeListener);
        bannerAppLovin.destroy();
    }

    public void setPosition(final int position) {
        mActivity.runOnUiThread(() -> {
            mPositionCode = position;
            updatePosition();
        });
        bannerAppLovin.setPosition(position);
    }

    public void setPosition(final int x, final int y) {
        mActivity.runOnUiThread(() -> {
            mPositionCode = -1; // custom offset position
            mHorizontalOffset = x;
            mVerticalOffset = y;
            updatePosition();
        });
        bannerAppLovin.setPosition(x, y);
    }

    /**
     * Reports the AdMob size once loaded, otherwise the fallback size, which stays 0 until that
     * banner loads.
     */
    public float getHeightInPixels() {
        return mIsLoaded ? mHeightPx : bannerAppLovin.getHeightPx();
    }

    public float getWidthInPixels() {
        return mIsLoaded ? mWidthPx : bannerAppLovin.getWidthPx();
    }

    /**
     * Size 1 picks an anchored adaptive banner spanning the full width in the current orientation.
     * Any other value gives the fixed 320x50 dp banner.
     */
    private void createAdView(final String adUnitId, final int size) {
        AdSize adSize;
        if (size == 1) {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity,
                    AdSize.FULL_WIDTH);
        } else {
            adSize = AdSize.BANNER;
        }

        mAdView = new AdView(mActivity);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(adSize);
        // Starts hidden; only show() makes it visible.
        mAdView.setVisibility(View.GONE);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mActivity.addContentView(mAdView, getLayoutParams());

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Utils.logError("load banner %s error: %s", adUnitId, error.getMessage());
                // Clearing mIsLoading lets the next load() retry; mIsLoaded keeps its previous
                // value.
                mIsLoading = false;
                AdmobHelper.runOnGLThread(() -> onFailedToLoad(mNativeObjectPtr, error.getCode()));
            }

            @Override
            public void onAdLoaded() {
                Utils.log("load banner %s ok", adUnitId);
                mIsLoading = false;
                // mIsLoaded is never reset, so after the first success load() only forwards to the
                // fallback.
                mIsLoaded = true;
                // When this runs on the UI thread, the sizes are stored at once, before onLoaded
                // is posted to the GL thread.
                updateWidthAndHeight();
                AdmobHelper.runOnGLThread(() -> onLoaded(mNativeObjectPtr));
            }

            // A click starts another request through internalLoad, which does nothing while one is
            // already in flight.
            @Override
            public void onAdClicked() {
                // load the next ad
                internalLoad();
                AdmobHelper.runOnGLThread(() -> onClicked(mNativeObjectPtr));
            }
        });
        mAdView.setOnPaidEventListener(adValue -> AdmobHelper.onPaidEvent(mAdView, adValue));

        // Re-position the banner on the next layout. This is used to manage the position of the
        // banner when the view hierarchy changes or the device rotation changes.
        mLayoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight,
                                 oldBottom) -> {
            // Only real bound changes of a visible banner trigger a reposition; layout passes with
            // identical bounds are ignored.
            boolean boundsChanged = left != oldLeft || right != oldRight || bottom != oldBottom
                    || top != oldTop;
            if (boundsChanged && !mHidden) {
                updatePosition();
            }
        };
        mActivity.getWindow().getDecorView().getRootView()
                .addOnLayoutChangeListener(mLayoutChangeListener);
    }

    private void internalLoad() {
        if (mAdView != null && !mIsLoading) {
            mActivity.runOnUiThread(() -> {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            });
            // Set on the calling thread right after posting, so a second call before the request
            // runs is still rejected.
            mIsLoading = true;
        }
    }

    private void updatePosition() {
        // A hidden banner keeps its old params; show() recomputes them.
        if (mAdView != null && !mHidden) {
            mActivity.runOnUiThread(() -> mAdView.setLayoutParams(getLayoutParams()));
        }
    }

    private FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Utils.getLayoutGravityForPositionCode(mPositionCode);
        Insets insets = new Insets();
        int topMargin = insets.top;
        int bottomMargin = insets.bottom;
        int leftMargin = insets.left;
        int rightMargin = insets.right;

        if (mPositionCode == -1) { // custom offset position
            // Offsets go through Utils.dip2px. A result smaller than the inset margin leaves that
            // margin in place, so negative offsets are ignored.
            int leftOffsetPx = Utils.dip2px(mHorizontalOffset);
            if (leftOffsetPx >= leftMargin) {
                leftMargin = leftOffsetPx;
            }
            int topOffsetPx = Utils.dip2px(mVerticalOffset);
            if (topOffsetPx >= topMargin) {
                topMargin = topOffsetPx;
            }
        } else {
            // Only top positions keep the top inset as margin.
            if (!(mPositionCode == 0 || mPositionCode == 2 || mPositionCode == 3)) {
                topMargin = 0;
            }
        }

        params.bottomMargin = bottomMargin;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;

        return params;
    }

    /**
     * Uses the ad's own AdSize, which for the adaptive banner depends on the screen width.
     */
    private void updateWidthAndHeight() {
        if (mAdView != null) {
            mActivity.runOnUiThread(() -> {
                AdSize adSize = mAdView.getAdSize();
                if (adSize != null) {
                    mWidthPx = adSize.getWidthInPixels(mActivity);
                    mHeightPx = adSize.getHeightInPixels(mActivity);
                    Utils.log("banner size: (%d, %d)", mWidthPx, mHeightPx);
                }
            });
        }
    }

    private static class Insets {
        /** The top inset of the content view. */
        int top = 0;

        /** The bottom inset of the content view. */
        int bottom = 0;

        /** The left inset of the content view. */
        int left = 0;

        /** The right inset of the content view. */
        int right = 0;
    }

    // Used to notify the listeners of ad events.
    // Notifies listeners that the ad has loaded.
    public native void onLoaded(long nativePtr);

    // Notifies listeners that the ad failed to load with |errorCode|.
    public native void onFailedToLoad(long nativePtr, int errorCode);

    // Notifies listeners that the ad was clicked.
    public native void onClicked(long nativePtr);
}
