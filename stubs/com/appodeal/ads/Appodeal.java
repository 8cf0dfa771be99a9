package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network SDK, which is not served here. No network: the ad types passed to
 * initialize count as loaded, ads are plain placeholder views, and answers come on the main thread.
 */
public final class Appodeal {
    public static final int BANNER = 1;
    public static final int INTERSTITIAL = 2;
    public static final int NATIVE = 4;

    public interface InitCallback { void onFinished(List<String> errors); }
    public interface BannerCallback { void onLoaded(boolean loaded, int height_dp); }
    public interface NativeCallback { void onLoaded(boolean loaded); }
    public interface InterstitialCallback { void onClosed(); }

    private static final int BANNER_HEIGHT_DP = 50;
    private static boolean testing = false;
    private static int loaded_types = 0;

    private Appodeal() {
    }

    public static void setTesting(boolean enable) {
        testing = enable;
    }

    public static void initialize(Activity activity, String key, int types, InitCallback callback) {
        post(() -> {
            loaded_types = types;
            callback.onFinished(new ArrayList<>());
        });
    }

    public static boolean isLoaded(int type) {
        return (loaded_types & type) != 0;
    }

    public static View getBannerView(Context context, BannerCallback callback) {
        post(() -> callback.onLoaded(isLoaded(BANNER), BANNER_HEIGHT_DP));
        return placeholder(context, BANNER_HEIGHT_DP);
    }

    /** Returns false when no interstitial is loaded; otherwise it is shown, then closed. */
    public static boolean showInterstitial(Activity activity, InterstitialCallback callback) {
        if (!isLoaded(INTERSTITIAL)) return false;
        // No ad appears in this stub: onClosed is only posted to the main thread, unlike the real
        // SDK, which shows a full-screen interstitial before it is closed.
        post(callback::onClosed);
        return true;
    }

    public static void loadNativeAd(Context context, NativeCallback callback) {
        post(() -> callback.onLoaded(isLoaded(NATIVE)));
    }

    public static View getNativeAdView(Context context) {
        return isLoaded(NATIVE) ? placeholder(context, 100) : null;
    }

    private static View placeholder(Context context, int height_dp) {
        TextView view = new TextView(context);
        view.setText(testing ? "Test Ad" : "Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(96, 125, 139));
        view.setMinHeight(Math.round(height_dp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
