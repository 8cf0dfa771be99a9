/*
 * Connects the settings controls to the host MainActivity and the AppM singleton: buying and
 * restoring ad removal go to the activity, while the hint switch and the statistics reset go to
 * AppM. The premium block is visible only while ads are enabled; showMenuADItem sets this during
 * view creation and again whenever the activity reports an ad-removal change, through a listener
 * added in onCreateView and removed in onDestroy. Links open through ACTION_VIEW intents, and the
 * first promo button tries the market scheme before the web store page. The version line shows the
 * package's versionName, or a single space when there is no activity or no package info.
 */
package com.evnotor.fragments;

import abcr.ads.AdsControl;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.AppActivity;
import com.evnotor.AppM;
import com.evnotor.MainActivity;
import com.evnotor.R;

public class SettingsFr extends Fragment {
    
    /**
     * Kept as a field so the ad-removal listener can hide the block later; it is null until
     * onCreateView, and showMenuADItem checks for that.
     */
    private LinearLayout settingsPremiumView;

    public static SettingsFr newInstance() {
        SettingsFr fragment = new SettingsFr();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
    
    public SettingsFr() {
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setHasOptionsMenu(false);
    }
    
    @Override
    public Object getReturnTransition() {
        return super.getReturnTransition();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fr_settings, container, false);
        
        //premium settings view:
        settingsPremiumView = rootView.findViewById(R.id.settingsPremiumView);
        
        //buy 'Remove AD'
        final ConstraintLayout settingsButtonRemoveAd = rootView.findViewById(R.id.settingsButtonRemoveAd);
        settingsButtonRemoveAd.setOnClickListener((view)-> buyRemoveAd());
        
        //restore buying apps:
        final ConstraintLayout settingsButtonRestore = rootView.findViewById(R.id.settingsButtonRestore);
        settingsButtonRestore.setOnClickListener((view)-> restoreInApp());
        
        //enable hint after reply
        final SwitchCompat settingsSwitchEnableHint = rootView.findViewById(R.id.settingsSwitchEnableHint);
        // The listener is attached before setChecked, so loading a stored true value fires it once
        // and writes the same value back.
        settingsSwitchEnableHint.setOnCheckedChangeListener((button, checked)-> AppM.shared().setHintAfterReply(getContext(), checked));
        settingsSwitchEnableHint.setChecked(AppM.shared().getHintAfterReply(getContext()));
        
        //clear statistics:
        final ConstraintLayout settingsButtonClearStatistics = rootView.findViewById(R.id.settingsButtonClearStatistics);
        settingsButtonClearStatistics.setOnClickListener((view)-> clearStatistics());        
        
        // Safe to call before the activity check below, because showMenuADItem does its own null
        // checks.
        showMenuADItem();
                
        //Set title:
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setToolFragment(MainActivity.TypeFr.settings, "");
            ((MainActivity) getActivity()).addCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);
        }
        
        //privacy:
        final TextView privacy = rootView.findViewById(R.id.settings_text_privacy);
        privacy.setOnClickListener((view)-> pressPrivacy());
        
        //version:
        final TextView text_version = rootView.findViewById(R.id.settings_text_version);
        final MainActivity act = (MainActivity) getActivity();
        if (act != null) {
            try {
                PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                // For example, with versionName "1.2" the text is the settingsVersion string, a
                // space, then "1.2".
                text_version.setText(getResources().getString(R.string.settingsVersion)+" "+pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                text_version.setText(" ");
            }
        } else {
            text_version.setText(" ");
        }
        
        //buttons: 
        final ImageView button_promo_1 = rootView.findViewById(R.id.settings_button_app_1);
        button_promo_1.setOnClickListener((view)-> pressPromo1());
        final ImageView button_promo_2 = rootView.findViewById(R.id.settings_button_app_2);
        button_promo_2.setOnClickListener((view)-> pressPromo2());
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        if (getActivity() != null)
            ((MainActivity) getActivity()).removeCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);
        super.onDestroy();
    }
    
    /**
     * One shared instance, so removeCompleteRemoveAdsChangeViewsListener in onDestroy removes
     * exactly what onCreateView added.
     */
    private final AppActivity.CompleteRemoveAdsChangeViewsListener removeAdsChangeListener = this::showMenuADItem;
    
    private void buyRemoveAd() {
        // getActivity is null when the fragment is not attached; the tap is then ignored.
        if (getActivity() != null)
            ((MainActivity) getActivity()).BuyInAppRemoveAD();
    }
    
    private void restoreInApp() {
        if (getActivity() != null) {
            // Restore is only started while ads are still enabled; once ad removal is active, the
            // button does nothing.
            final boolean enable = ((MainActivity) getActivity()).getAdsM().getEnableAD();
            if (enable)
                ((MainActivity) getActivity()).RestoreInApps();
        }
    }
    
    private void clearStatistics() {
        AppM.shared().clearStatistics(getContext());
        // The toast is shown right after clearStatistics returns, whatever happened inside it.
        Toast.makeText(getContext(), R.string.settingsToastClearStatistics, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Show / no menu ad-free item
     */
    private void showMenuADItem() {
        if (settingsPremiumView != null && getActivity() != null) {
            //check:
            final AdsControl adsControl = ((MainActivity) getActivity()).getAdsM();
            // Uses the same flag as restoreInApp, so the premium block is hidden exactly when
            // restoring would do nothing.
            if (adsControl.getEnableAD()) {
                settingsPremiumView.setVisibility(View.VISIBLE);
            } else {
                settingsPremiumView.setVisibility(View.GONE);
            }
        }
    }
    
    private void pressPrivacy() {
        final String url = "https://privacy.example/exam_pdd_rf_google_play_cd";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
    
    /**
     * Tries the market scheme first and falls back to the web store page. The toast appears only
     * when both fail, because startIntentFailed returns true on failure.
     */
    private void pressPromo1() {
        // One intent is reused for both tries; only its data URI changes between the market scheme
        // and the web address.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+"pdd.traffic.signs"));
        if (startIntentFailed(intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+"pdd.traffic.signs"));
            if (startIntentFailed(intent)) {
                Toast.makeText(getContext(), "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    private void pressPromo2() {
        
    }
    
    /**
     * @return true if no activity could handle the intent
     */
    private boolean startIntentFailed(Intent intent) {
        boolean res = false;
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            res = true;
        }
        return res;
    }
    
}
