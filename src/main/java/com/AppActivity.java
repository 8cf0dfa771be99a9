/*
 * Hosts the app's ad, billing and rating flow. onCreate registers app settings, then loads remote
 * config, whose listener initializes ads on the UI thread. While the activity is started, a
 * handler ticks the ads controller every second. Billing callbacks remove ads and notify
 * registered views. CheckAction arms a one-shot slot that ShowAction fills with a rating prompt,
 * an interstitial or an in-app window. Ads, billing and rating objects are created on the first
 * getter call and released in onDestroy.
 */
package com;

import abcr.ads.AdsControl;
import abcr.ads.view.BannerView;
import abcr.billing.Billing;
import abcr.config.RemoteConfig;
import abcr.rating.RatingApp;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.evnotor.AppM;
import com.settings.Settings;

import java.util.ArrayList;
import java.util.List;

public class AppActivity extends AppCompatActivity {
    public interface CompleteRemoveAdsChangeViewsListener{
        void onChange();
    }

    private RatingApp ratingApp = null;
    private AdsControl adsM = null;
    private Billing billing = null;
    private final List<CompleteRemoveAdsChangeViewsListener> listAdsChangeViewsListeners = new ArrayList<>();
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adjusts the resources configuration before super.onCreate and the rest of setup run.
        FoldFixForPDD(getResources().getConfiguration());
        AppM.shared().init(getApplicationContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);

        abcr.Settings.set_settings(Settings.name_preferences(), Settings.types_ad(), Settings.appodeal_app_key(), Settings.appodeal_test_mode(),
                Settings.config_link(),
                Settings.google_play_billing_remove_ad()
        );

        getRatingApp();
        // The listener is registered before loadConfig below, so ads are initialized on the UI
        // thread once loading reports back.
        getAdsM().getRemoteConfig().AddListener((remote_config, is_complete) -> runOnUiThread(() -> {
            getAdsM().initializeADs(this, adsMListener);
        }));

        getAdsM().getRemoteConfig().loadConfig(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        BannerView bannerView = findViewById(com.evnotor.R.id.banner_ad);
        bannerView.initialize(getAdsM());
        // The first tick comes one second after onStart, and the runnable re-posts itself after
        // each tick until onStop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                schedule_1Sec();
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private void schedule_1Sec(){
        getAdsM().schedule(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        getBilling().onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
        // Clears the one-second tick posted in onStart; onStart posts a new one, so only one loop
        // runs per start.
        handler.removeCallbacksAndMessages(null);
        getAdsM().getRemoteConfig().FinishSession(this);
    }

    @Override
    public void onDestroy(){
        getAdsM().OnDestroy();
        getBilling().onDestroy();
        super.onDestroy();
        AppM.destroy();
    }

    //AdsMListener
    private final AdsControl.AdsMListener adsMListener = () -> ShowWindowInApp(true);

    /**
     * Created on first use and reused afterwards; every ads call in this class goes through this
     * getter.
     */
    public AdsControl getAdsM(){
        if(adsM == null) adsM = new AdsControl(this);
        return adsM;
    }

    public RatingApp getRatingApp() {
        if(ratingApp == null) ratingApp = new RatingApp(this);
        return ratingApp;
    }

    //Views for change on complete remove ad
    public void addCompleteRemoveAdsChangeViewsListener(CompleteRemoveAdsChangeViewsListener listener){
        // A listener already in the list is ignored, so each view is notified at most once per
        // purchase.
        if(!listAdsChangeViewsListeners.contains(listener)) listAdsChangeViewsListeners.add(listener);
    }
    public void removeCompleteRemoveAdsChangeViewsListener(CompleteRemoveAdsChangeViewsListener listener){
        listAdsChangeViewsListeners.remove(listener);
    }

    public Billing getBilling(){
        // Billing is created and bound to billingListener only once; onResume and onDestroy both
        // go through here.
        if(billing == null){
            billing = new Billing();
            billing.create(this, billingListener);
        }
        return billing;
    }

    public String getPriceRemoveAds(){
        return getBilling().getPriceRemoveAds();
    }

    public void RestoreInApps(){
        getBilling().restore();
    }

    public void BuyInAppRemoveAD(){
        getBilling().buyRemoveAds(this);
    }

    private final Billing.BillingListener billingListener = new Billing.BillingListener() {
        @Override
        public void onCompletePurchased_RemoveAd() {
            runOnUiThread(() -> {
                // The toast shows only while ads are still enabled, before completeInAppRemoveAD
                // runs; then every non-null registered view listener is told to change.
                if(getAdsM().getEnableAD()) Toast.makeText(getApplicationContext(), com.evnotor.R.string.toastRemoveAD, Toast.LENGTH_SHORT).show();
                getAdsM().completeInAppRemoveAD(AppActivity.this);
                for(CompleteRemoveAdsChangeViewsListener listener : listAdsChangeViewsListeners){
                    if(listener != null) listener.onChange();
                }
            });
        }

        @Override
        public void onFailPurchased(boolean is_canceled) {
            runOnUiThread(() -> {
                // A user cancel shows nothing; other failures show a toast only while ads are
                // enabled.
                if(!is_canceled && getAdsM().getEnableAD()) Toast.makeText(getApplicationContext(), com.evnotor.R.string.toastFailPurchase, Toast.LENGTH_SHORT).show();
            });
        }
    };

    private void FoldFixForPDD(Configuration newConfig){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080 by 1200 display gives 0.9, which is above 0.8, so a portrait
        // configuration is reported as square.
        float aspect = (float) dm.widthPixels / (float) dm.heightPixels;
        if(0.8 < aspect && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) newConfig.orientation = Configuration.ORIENTATION_SQUARE;
    }

    private boolean checkAction = false;
    private int showRateCounter = 0;

    /**
     * Arms ShowAction; calling it again while already armed changes nothing.
     */
    public void CheckAction(){
        if(!checkAction){
            checkAction = true;
        }
    }

    public void ShowAction(){
        if(checkAction) {
            // The counter grows only while armed and is never reset, so the rating branch can fire
            // only on the call where it equals getRate(), for example the third armed ShowAction
            // when getRate() returns 3.
            showRateCounter++;
            RemoteConfig remote = getAdsM().getRemoteConfig();
            if (remote.getRate() == showRateCounter) {
                //Rate App
                if (getRatingApp().checkShowRating()) {
                    getRatingApp().showRating(this);
                    checkAction = false;
                    return;
                }
            }
            // With ads enabled but neither an interstitial nor the in-app window shown,
            // checkAction stays true and the next ShowAction tries again; with ads disabled it
            // disarms.
            if (getAdsM().getEnableAD()) {
                if (getAdsM().ShowInterstitial(this)) {
                    checkAction = false;
                    return;
                }
                if (remote.getShowInappWindowIfNotInterstitial()) {
                    ShowWindowInApp(false);
                    checkAction = false;
                    return;
                }
            }
            else checkAction = false;
        }
    }

    public void ShowWindowInApp(boolean after){
    }
}
