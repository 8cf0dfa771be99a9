/*
 * Static app configuration values, plus the private SharedPreferences file named by
 * name_preferences.
 */
package com.settings;

import abcr.Settings.TypeAd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own settings, handed to abcr.Settings by AppActivity and read by AppM.
 */
public class Settings {
    public static String name_preferences() {
        return "app_settings";
    }

    public static List<TypeAd> types_ad() {
        // Lists banner, interstitial and native as the ad kinds handed on as enabled.
        return Arrays.asList(TypeAd.banner_ad, TypeAd.interstitial_ad, TypeAd.native_ad);
    }

    // No key: the ad network is a stand-in here.
    public static String appodeal_app_key() {
        return "";
    }

    public static boolean appodeal_test_mode() {
        return true;
    }

    // Empty: no remote config server, so RemoteConfig applies the cached or bundled config.
    public static String config_link() {
        return "";
    }

    public static String google_play_billing_remove_ad() {
        // The product id used for the remove-ads purchase.
        return "remove_ads";
    }

    // Asset holding the tickets.
    public static String data_file_name() {
        return "tickets.plist";
    }

    public static SharedPreferences get_preferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every call opens the same named preferences.
        return context.getSharedPreferences(name_preferences(), Context.MODE_PRIVATE);
    }
}
