/*
 * Shows a native ad inside a RecyclerView item. bind clears the item's native_content container,
 * shows the progress bar, and then loads an ad either at once or after a delay. showAds asks
 * adsControl for an ad view and, while none is available, reschedules itself through a
 * java.util.Timer whose task posts back to the item view. onRecycled undoes bind by cancelling the
 * timer and destroying the inserted ad view, so the adapter must call it when the holder is
 * recycled.
 */
package abcr.ads.view;

import abcr.ads.AdsControl;
import abcr.ads.control.TempAds_Native_View;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.adscontrol.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdNativeRecyclerHolder  extends RecyclerView.ViewHolder {

    public AdNativeRecyclerHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Set on each bind; while it is still null, showAds retries after one second.
     */
    private AdsControl adsControl = null;
    /**
     * The ad view currently inside native_content, or null; onDestroy is called on it before it is
     * dropped.
     */
    private TempAds_Native_View nativeAdView = null;
    private Timer timerDelay = null;

    public void bind(float delay, AdsControl adsControl) {
        ConstraintLayout native_content = itemView.findViewById(R.id.native_content);

        if (nativeAdView != null) {
            nativeAdView.onDestroy();
            native_content.removeView(nativeAdView);
            nativeAdView = null;
        }
        native_content.removeAllViews();
        itemView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        this.adsControl = adsControl;

        // Cancelling the timer from an earlier bind keeps its late callback from firing into this
        // binding.
        if (timerDelay != null) {
            timerDelay.cancel();
            timerDelay = null;
        }

        // A delay of 1.5 seconds schedules the first attempt after 1500 ms; zero or a negative
        // delay loads immediately.
        if (delay <= 0) showAds();
        else {
            startTimerDelay(delay);
        }
    }


    private void showAds() {
        if (adsControl == null) {
            startTimerDelay(1);
            return;
        }

        nativeAdView = adsControl.getUnifiedNativeAd(itemView.getContext());

        // While no ad is returned, the progress bar stays visible and another attempt follows
        // every half second until one arrives or the timer is cancelled.
        if (nativeAdView != null) {
            itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);


            ConstraintLayout native_content = itemView.findViewById(R.id.native_content);
            ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            param.topToTop = native_content.getId();
            param.bottomToBottom = native_content.getId();
            param.leftToLeft = native_content.getId();
            param.rightToRight = native_content.getId();
            param.topMargin = 0;
            param.bottomMargin = 0;
            param.leftMargin = 0;
            param.rightMargin = 0;
            native_content.addView(nativeAdView, param);
        } else startTimerDelay(0.5f);
    }


    private void startTimerDelay(float delay) {
        if (timerDelay != null) timerDelay.cancel();
        timerDelay = new Timer();
        TimerTask tTask = new TimerTask() {
            @Override
            public void run() {
                endTimer();
            }
        };
        // Seconds are converted to milliseconds and the cast truncates, so 0.0015 s becomes 1 ms
        // and anything below 0.001 s becomes 0.
        timerDelay.schedule(tTask, (long) (delay * 1000));
    }

    private void endTimer() {
        // The TimerTask runs on the Timer's background thread, and posting moves showAds onto the
        // view's UI thread where views may be changed.
        itemView.post(this::showAds);
    }

    public void onRecycled() {
        if (timerDelay != null) {
            timerDelay.cancel();
            timerDelay = null;
        }
        itemView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        ConstraintLayout native_content = itemView.findViewById(R.id.native_content);
        if (nativeAdView != null) {
            nativeAdView.onDestroy();
            native_content.removeView(nativeAdView);
            nativeAdView = null;
        }
        native_content.removeAllViews();
    }
}
