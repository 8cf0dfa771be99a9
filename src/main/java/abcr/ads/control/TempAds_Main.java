/*
 * Base type for one ad network: a subclass starts the network in initialize, then calls
 * after_initialize, which records the outcome and tells the shared TempAds_Listener. Banner,
 * interstitial and native ads each have an abstract load, ready-check, show or build, and remove
 * step. Every listener event carries this object, so one listener can serve several networks and
 * tell them apart.
 */
package abcr.ads.control;

import android.app.Activity;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

//основа одной рекламной сети: AdsControl работает со всеми сетями через этот класс
public abstract class TempAds_Main {
    protected TempAds_Listener _listener = null;
    protected String _name = "";
    /**
     * Set only by after_initialize, so get_initialize stays false until a subclass reports a
     * successful start.
     */
    private boolean _initialize = false;
    //передаёт завершение интерстициала с этой сетью в _listener
    protected final TempAds_Interstitial_Listener interstitial_Listener = success -> {
        if (_listener != null) _listener.onInterstitialComplete(this, success);
    };

    /**
     * Only stores the listener. It must be set before after_initialize or an interstitial
     * completion, or the null checks drop those events.
     */
    public void initialize(Activity activity, TempAds_Listener listener) {
        _listener = listener;
    }
    public String get_name() {
        return _name;
    }
    public boolean get_initialize() {
        return _initialize;
    }
    /**
     * Stores the flag before notifying, so a listener that calls get_initialize inside
     * onInitialize already sees the new value.
     */
    protected void after_initialize(boolean initialize) {
        _initialize = initialize;
        if (_listener != null) _listener.onInitialize(this, initialize);
    }

    public abstract void initialize_interstitial(Activity activity);
    public abstract boolean get_ready_interstitial();
    public abstract boolean show_interstitial(Activity activity);

    public abstract ConstraintLayout get_banner(Activity activity);
    public void load_banner() {
        // Networks whose banner loads in get_banner need nothing here.
    }
    public abstract void remove_banner();

    public abstract void initialize_native(Activity activity, Context context);
    public abstract boolean get_ready_native();
    public abstract TempAds_Native_View getUnifiedNativeAd(Context context);
    public abstract void remove_native();

    public interface TempAds_Listener {
        void onInitialize(TempAds_Main adsMain, boolean initialize);
        void onBannerLoaded(TempAds_Main adsMain, boolean loaded, int height_dp);
        void onInterstitialComplete(TempAds_Main adsMain, boolean success);
    }
    public interface TempAds_Banner_Listener {
        void onLoaded(boolean loaded, int height_dp);
    }
    public interface TempAds_Interstitial_Listener {
        void onComplete(boolean success);
    }
}
