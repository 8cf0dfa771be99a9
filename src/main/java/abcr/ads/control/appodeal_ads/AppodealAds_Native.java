/*
 * Loads one Appodeal native ad and wraps the network's view on demand; ready follows the last load
 * answer.
 */
package abcr.ads.control.appodeal_ads;

import abcr.ads.control.TempAds_Native_View;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appodeal.ads.Appodeal;

public class AppodealAds_Native {
    private boolean ready = false;

    public void initialize(Activity activity) {
        // ready is written from the load callback; until it arrives, getUnifiedNativeAd returns
        // null.
        Appodeal.loadNativeAd(activity, loaded -> ready = loaded);
    }

    public boolean is_ready() {
        return ready;
    }

    public TempAds_Native_View getUnifiedNativeAd(Context context) {
        // Building a view leaves ready unchanged; only remove_native or a failed load clears it.
        if (!ready) return null;
        View ad_view = Appodeal.getNativeAdView(context);
        if (ad_view == null) return null;
        return new TempAds_Native_View(context, ad_view);
    }

    public void remove_native() {
        ready = false;
    }
}
