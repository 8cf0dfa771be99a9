/*
 * Wraps Appodeal's interstitial: readiness comes straight from the network, and a finished show is
 * reported to the listener.
 */
package abcr.ads.control.appodeal_ads;

import abcr.ads.control.TempAds_Main;

import android.app.Activity;

import com.appodeal.ads.Appodeal;

public class AppodealAds_Interstitial {
    private TempAds_Main.TempAds_Interstitial_Listener _listener = null;

    public void set_listener(TempAds_Main.TempAds_Interstitial_Listener listener) {
        _listener = listener;
    }

    public boolean get_ready() {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL);
    }

    //true если реклама показана; о закрытии слушатель узнает позже
    public boolean show(Activity activity) {
        // The callback only ever reports true; _listener is read when it fires, so set_listener
        // may run after show.
        return Appodeal.showInterstitial(activity, () -> {
            if (_listener != null) _listener.onComplete(true);
        });
    }
}
