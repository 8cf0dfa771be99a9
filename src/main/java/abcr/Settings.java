/*
 * Holds the process-wide ad and preference settings in static fields, which set_settings fills in
 * one call and other classes read through the static getters. Until set_settings runs, the strings
 * keep their initial values and types_ad is null, so readers that call methods on types_ad must
 * run after it. get_preferences opens the preferences file named by the stored name, so it opens
 * the intended file only once set_settings has run.
 */
package abcr;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class Settings {
    public enum TypeAd {
        banner_ad,
        interstitial_ad,
        native_ad
    }

    /**
     * Null until set_settings runs; AppodealAds_Main calls contains on it with no null check.
     */
    private static List<TypeAd> _types_ad;
    public static List<TypeAd> types_ad() {
        return _types_ad;
    }

    private static String _appodeal_app_key = "";
    public static String appodeal_app_key() {
        return _appodeal_app_key;
    }

    private static boolean _appodeal_test_mode;
    public static boolean appodeal_test_mode() {
        return _appodeal_test_mode;
    }

    private static String _config_link = "";
    public static String config_link() {
        return _config_link;
    }

    private static String _google_play_billing_remove_ad = "";
    public static String google_play_billing_remove_ad() {
        return _google_play_billing_remove_ad;
    }

    private static String _name_preferences = "";
    public static String name_preferences() {
        return _name_preferences;
    }

    public static SharedPreferences get_preferences(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(_name_preferences, Context.MODE_PRIVATE);
    }

    public static void set_settings(String name_preferences,
                                    List<TypeAd> types_ad,
                                    String appodeal_app_key,
                                    boolean appodeal_test_mode,
                                    String config_link,
                                    String google_play_billing_remove_ad) {
        _name_preferences = name_preferences;
        // The list is stored by reference, so later changes through the caller's list show up in
        // every types_ad() result.
        _types_ad = types_ad;
        _appodeal_app_key = appodeal_app_key;
        _appodeal_test_mode = appodeal_test_mode;
        _config_link = config_link;
        _google_play_billing_remove_ad = google_play_billing_remove_ad;
    }
}
