/*
 * Wraps one network's native ad view in a layout with the native ad background, stretched to the
 * parent's width at its own height; onDestroy detaches it.
 */
package abcr.ads.control;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.example.adscontrol.R;

//вью с одной нативной рекламой сети
public class TempAds_Native_View extends ConstraintLayout {
    private View ad_view;

    public TempAds_Native_View(Context context, View ad_view) {
        super(context);
        this.ad_view = ad_view;
        setBackgroundColor(ContextCompat.getColor(context, R.color.native_ad_bg));
        addView(ad_view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    //освобождает рекламу, после этого вью пустое
    public void onDestroy() {
        // The null check makes a second onDestroy call do nothing.
        if (ad_view != null) {
            removeView(ad_view);
            ad_view = null;
        }
    }
}
