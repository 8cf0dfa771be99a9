/*
 * Loads ad and rating settings from a JSON document and exposes them through getters. loadConfig
 * first applies the JSON cached in preferences, or the bundled asset when nothing is cached. If a
 * config link is set, it then fetches a fresh copy on a new thread, applies it and caches it, and
 * reports the outcome to registered listeners. Several settings are keyed by launch count: a
 * nested object maps numeric keys to values, and the largest key not above app_counter is chosen.
 * FinishSession persists that launch count, but only after a long enough session.
 */
package abcr.config;

import abcr.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class RemoteConfig {

    private final List<String> banner = new ArrayList<>();
    private final List<String> interstitial = new ArrayList<>();
    private int interstitial_timer = 0;
    private int interstitial_after_first = 3;
    private int interstitial_after_other = 5;
    private final List<String> native_ads = new ArrayList<>();
    private int native_between = 0;
    private final List<Integer> inapp_window = new ArrayList<>();
    private boolean inapp_window_if_not_interstitial = false;
    private int min_session_time = 0;
    private int rate = 0;
    private long start_session_time = 0;
    /**
     * Launch number for this run: the stored count plus one, so a first launch is 1 and selects
     * keys up to 1.
     */
    private int app_counter = 1;
    private String gocross_host = null;

    private final List<RemoteConfigListener> listeners = new ArrayList<>();

    /**
     * Register listeners before calling this; with no config link they are notified synchronously
     * before it returns. On the remote path they are called from the background thread, which also
     * mutates the lists the getters hand out.
     */
    public void loadConfig(Context context) {

        start_session_time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        final SharedPreferences preferences = Settings.get_preferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        app_counter = preferences.getInt("app_count", 0) + 1;

        // The default argument is evaluated eagerly, so the bundled asset is read on every load
        // even when a cached copy exists.
        JSONConfToAppConf(preferences.getString("conf", getDefaultJSONConf(context)));
        if (!Settings.config_link().isEmpty()) {
            new Thread(() -> {
                try {
                    String str_json = convertStreamToString(new URL(Settings.config_link()).openStream());
                    if (!str_json.isEmpty()) {
                        // A body containing "<", or one that does not parse, is not cached, yet
                        // listeners are still told the load succeeded.
                        if (!str_json.contains("<") && JSONConfToAppConf(str_json)) {
                            editor.putString("conf", str_json);
                            editor.apply();
                        }
                    }
                    CallListener(true);
                } catch (NumberFormatException | IOException e) {
                    CallListener(false);
                }
            }
            ).start();
        } else {
            CallListener(true);
        }

    }

    public void FinishSession(Context context) {
        long finish = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Strict comparison: with start 1000 and min_session_time 30, finishing at 1031 saves the
        // count, but finishing at 1030 does not, so a short session is not counted as a launch.
        if (start_session_time + min_session_time < finish) {
            final SharedPreferences.Editor editor = Settings.get_preferences(context).edit();
            editor.putInt("app_count", app_counter);
            editor.apply();
        }
    }

    public void AddListener(RemoteConfigListener listener) {
        listeners.add(listener);
    }


    public void RemoveListener(RemoteConfigListener listener) {
        listeners.remove(listener);
    }

    private void CallListener(boolean success) {
        for (RemoteConfigListener listener : listeners) {
            listener.onComplete(this, success);
        }
    }

    /**
     * Applies fields in order and returns true only if parsing reaches the end. A JSONException
     * partway leaves earlier fields updated. List fields are replaced only when their array is
     * present. Counter-keyed scalars fall back to 0 or false when absent, whereas after,
     * min_session_time and gc keep their previous values.
     */
    private boolean JSONConfToAppConf(String json) {
        if (json == null || json.isEmpty()) return false;
        try {
            JSONObject data = new JSONObject(json);

            JSONArray banner_conf = data.optJSONArray("banner");
            if (banner_conf != null) {
                banner.clear();
                for (int i = 0; i < banner_conf.length(); i++) {
                    banner.add(banner_conf.optString(i));
                }
            }

            JSONArray interstitial_conf = data.optJSONArray("interstitial");
            if (interstitial_conf != null) {
                interstitial.clear();
                for (int i = 0; i < interstitial_conf.length(); i++) {
                    interstitial.add(interstitial_conf.optString(i));
                }
            }

            interstitial_timer = getIntWithAppCounter("interstitial_timer", data);

            JSONArray native_conf = data.optJSONArray("native_ads");
            if (native_conf != null) {
                native_ads.clear();
                for (int i = 0; i < native_conf.length(); i++) {
                    native_ads.add(native_conf.optString(i));
                }
            }

            // Only positive entries are kept; zeros, negatives and non-numeric items (optInt
            // yields 0) are dropped.
            JSONArray inappWindowConf = getJSONArrayWithAppCounter("ad_window", data);
            if (inappWindowConf != null) {
                inapp_window.clear();
                for (int i = 0; i < inappWindowConf.length(); i++) {
                    int item = inappWindowConf.optInt(i, 0);
                    if (item > 0) {
                        inapp_window.add(item);
                    }
                }
            }

            JSONObject inter_object = getJSONObjectWithAppCounter("after", data);
            if (inter_object != null) {
                if (inter_object.has("f")) {
                    interstitial_after_first = inter_object.optInt("f");
                }

                if (inter_object.has("o")) {
                    interstitial_after_other = inter_object.optInt("o");
                }
            }

            inapp_window_if_not_interstitial = getBooleanWithAppCounter("ad_window_if_not", data);
            rate = getIntWithAppCounter("rate", data);
            native_between = getIntWithAppCounter("native_ads_between", data);

            if (data.has("min_session_time")) {
                min_session_time = data.optInt("min_session_time");
            }

            if (data.has("gc")) {
                gocross_host = data.optString("gc");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the largest key that is at least 1 and no greater than app_counter, or 0 if none
     * qualifies or data is null. With keys "1", "3", "10" and app_counter 5, the result is 3. Key
     * "0" is never chosen because result starts at 0 and must be strictly exceeded. The JsonKey
     * argument is not read.
     */
    private int getAppCounterJsonKey(String JsonKey, JSONObject data) {
        int result = 0;
        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (data.has(key)) {
                    int int_key = Integer.parseInt(key);
                    if (result < int_key && app_counter >= int_key) {
                        result = int_key;
                    }
                }
            }
        }
        return result > 0 ? result : 0;
    }

    /**
     * Each of these four helpers looks up the nested object under JsonKey, picks the key for the
     * current launch count and reads that entry. When nothing applies, they return null, 0 or
     * false.
     */
    private JSONObject getJSONObjectWithAppCounter(String JsonKey, JSONObject data) {
        JSONObject jObj = data.optJSONObject(JsonKey);
        int result = getAppCounterJsonKey(JsonKey, jObj);

        if (result > 0 && jObj != null) {
            return jObj.optJSONObject(String.valueOf(result));
        }

        return null;
    }

    private JSONArray getJSONArrayWithAppCounter(String JsonKey, JSONObject data) {
        JSONObject jObj = data.optJSONObject(JsonKey);
        int result = getAppCounterJsonKey(JsonKey, jObj);

        if (result > 0 && jObj != null) {
            return jObj.optJSONArray(String.valueOf(result));
        }

        return null;
    }

    private boolean getBooleanWithAppCounter(String JsonKey, JSONObject data) {
        JSONObject jObj = data.optJSONObject(JsonKey);
        int result = getAppCounterJsonKey(JsonKey, jObj);

        if (result > 0 && jObj != null) {
            return jObj.optBoolean(String.valueOf(result));
        }

        return false;
    }


    private int getIntWithAppCounter(String JsonKey, JSONObject data) {
        JSONObject jObj = data.optJSONObject(JsonKey);
        int result = getAppCounterJsonKey(JsonKey, jObj);

        if (result > 0 && jObj != null) {
            return jObj.optInt(String.valueOf(result));
        }

        return 0;
    }

    /**
     * Reads conf/default.json from the assets, sizing the buffer by available() and filling it
     * with a single read. An IOException yields null, which JSONConfToAppConf rejects.
     */
    private String getDefaultJSONConf(Context context) {
        String json = null;

        String defPath = "conf" + File.separator + "default.json";
        try (InputStream is = context.getAssets().open(defPath)) {
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);

            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the internal list itself, so a later reload that clears and refills it is visible to
     * holders of this reference.
     */
    public List<String> getBanner() {
        return banner;
    }

    public List<String> getInterstitial() {
        return interstitial;
    }

    public int getInterstitialTimer() {
        return interstitial_timer;
    }

    public int getCountForInterstitialFirst() {
        return interstitial_after_first;
    }

    public int getCountForInterstitialOther() {
        return interstitial_after_other;
    }

    public List<String> getNative() {
        return native_ads;
    }

    public int getNativeBetween() {
        return native_between;
    }

    public List<Integer> getInappWindowAfterInter() {
        return inapp_window;
    }

    public boolean getShowInappWindowIfNotInterstitial() {
        return inapp_window_if_not_interstitial;
    }

    public int getRate() {
        return rate;
    }

    public String getGoCrossHost() {
        return gocross_host;
    }

    /**
     * Appends "\n" after every line, including the last. An IOException during reading returns the
     * text gathered so far, and the stream is closed in all cases.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Receives the config and whether loading succeeded. Success is also reported when the fetched
     * body was empty or rejected, so the config may still hold cached or default values.
     */
    public interface RemoteConfigListener {
        void onComplete(RemoteConfig remoteConfig, boolean isReady);
    }

}
