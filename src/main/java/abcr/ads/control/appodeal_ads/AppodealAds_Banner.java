/*
 * Builds the Appodeal banner container. Each get_banner call discards the previous container,
 * makes a new one holding the network's banner view, and forwards the load answer to the listener
 * set by initialize.
 */
package abcr.ads.control.appodeal_ads;

import abcr.ads.control.TempAds_Main;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.example.adscontrol.R;

public class AppodealAds_Banner {
    private TempAds_Main.TempAds_Banner_Listener _listener = null;
    private ConstraintLayout banner = null;

    public void initialize(TempAds_Main.TempAds_Banner_Listener listener) {
        _listener = listener;
    }

    public ConstraintLayout get_banner(Activity activity) {
        remove_banner();
        ConstraintLayout layout = new ConstraintLayout(activity);
        layout.setBackgroundColor(ContextCompat.getColor(activity, R.color.banner_background));
        // The answer is dropped once this banner has been removed or replaced.
        layout.addView(Appodeal.getBannerView(activity, (loaded, height_dp) -> {
            if (banner == layout && _listener != null) _listener.onLoaded(loaded, height_dp);
        }), new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // banner is assigned only after getBannerView returns, so an answer delivered during that
        // call also fails the banner == layout check and is dropped.
        banner = layout;
        return banner;
    }

    public void remove_banner() {
        if (banner != null) {
            // Empties the returned container in place, so a caller still holding it keeps an empty
            // layout.
            banner.removeAllViews();
            banner = null;
        }
    }
}
