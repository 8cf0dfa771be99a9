/*
 * Adapts the Appodeal SDK to the TempAds_Main contract. initialize sets the name "appodeal",
 * applies the test mode and starts the SDK with the ad types enabled in Settings. The banner,
 * interstitial and native helpers are created lazily, only when their type is enabled and no
 * helper exists yet, so repeated requests reuse one instance. The remove methods drop a helper so
 * that the next request builds a fresh one. Settings.set_settings must have run first, because
 * types_ad is read with no null check.
 */
package abcr.ads.control.appodeal_ads;

import abcr.Settings;
import abcr.ads.control.TempAds_Main;
import abcr.ads.control.TempAds_Native_View;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.appodeal.ads.Appodeal;

public class AppodealAds_Main extends TempAds_Main {
    private AppodealAds_Banner Banner = null;
    private AppodealAds_Interstitial Interstitial = null;
    private AppodealAds_Native Native = null;

    /**
     * Forwards banner load results with this adapter as the source, so the listener can size or
     * drop its banner view; a missing listener is skipped.
     */
    private final TempAds_Banner_Listener banner_listener = (loaded, height_dp) -> {
        if (_listener != null) _listener.onBannerLoaded(this, loaded, height_dp);
    };

    @Override
    public void initialize(Activity activity, TempAds_Listener listener) {
        super.initialize(activity, listener);
        _name = "appodeal";
        Appodeal.setTesting(Settings.appodeal_test_mode());
        initializeAppodeal(activity);
    }
    private void initializeAppodeal(Activity activity) {
        // Builds a bit mask of ad types: a list holding banner_ad and native_ad gives BANNER |
        // NATIVE, and an empty list gives 0.
        int adTypes = 0;
        if (Settings.types_ad().contains(Settings.TypeAd.banner_ad)) adTypes |= Appodeal.BANNER;
        if (Settings.types_ad().contains(Settings.TypeAd.interstitial_ad)) adTypes |= Appodeal.INTERSTITIAL;
        if (Settings.types_ad().contains(Settings.TypeAd.native_ad)) adTypes |= Appodeal.NATIVE;
        // The callback ignores its argument and always reports success through
        // after_initialize(true).
        Appodeal.initialize(activity, Settings.appodeal_app_key(), adTypes, list -> after_initialize(true));
    }

    @Override
    public void initialize_interstitial(Activity activity) {
        // Once a helper exists, later calls, such as the one AdsControl makes after each shown
        // interstitial, return here without making another helper.
        if (!Settings.types_ad().contains(Settings.TypeAd.interstitial_ad) || Interstitial != null) return;
        Interstitial = new AppodealAds_Interstitial();
        Interstitial.set_listener(interstitial_Listener);
    }
    @Override
    public boolean get_ready_interstitial() {
        if (Interstitial != null) return Interstitial.get_ready();
        return false;
    }
    @Override
    public boolean show_interstitial(Activity activity) {
        if (Interstitial != null) return Interstitial.show(activity);
        return false;
    }
    @Override
    public ConstraintLayout get_banner(Activity activity) {
        // With banners off in the settings there is no banner to give.
        if (!Settings.types_ad().contains(Settings.TypeAd.banner_ad) || Banner != null) return Banner != null ? Banner.get_banner(activity) : null;
        // The listener is registered before the view is built, so load results from the new helper
        // reach the listener.
        Banner = new AppodealAds_Banner();
        Banner.initialize(banner_listener);
        return Banner.get_banner(activity);
    }
    @Override
    public void remove_banner() {
        if (Banner != null){
            Banner.remove_banner();
            // Clearing the field makes the next get_banner build a new helper.
            Banner = null;
        }
    }
    @Override
    public void initialize_native(Activity activity, Context context) {
        // Uses the same guard as initialize_interstitial: it returns early when native ads are
        // disabled or a helper already exists.
        if (!Settings.types_ad().contains(Settings.TypeAd.native_ad) || Native != null) return;
        Native = new AppodealAds_Native();
        Native.initialize(activity);
    }
    @Override
    public boolean get_ready_native() {
        if (Native != null) return Native.is_ready();
        return false;
    }
    @Override
    public TempAds_Native_View getUnifiedNativeAd(Context context) {
        if (Native != null) return Native.getUnifiedNativeAd(context);
        return null;
    }
    @Override
    public void remove_native() {
        if (Native != null) {
            Native.remove_native();
            Native = null;
        }
    }
}
