/*
 * Opens the store page for this package, first through the market scheme and then through the web
 * address if no app handles that. It records in preferences that the page was shown, so
 * checkShowRating turns false.
 */
package abcr.rating;

import abcr.Settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

//запрос оценки приложения: открывает страницу приложения в магазине один раз
public class RatingApp {
    private static final String KEY_SHOWN = "rating_shown";
    private final Context context;

    public RatingApp(Activity activity) {
        // Keeps the application context, so the object holds no reference to the activity.
        context = activity.getApplicationContext();
    }

    public boolean checkShowRating() {
        return !Settings.get_preferences(context).getBoolean(KEY_SHOWN, false);
    }

    public void showRating(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // The flag is written even when neither intent could start, so the request is never
        // repeated.
        Settings.get_preferences(context).edit().putBoolean(KEY_SHOWN, true).apply();
    }
}
