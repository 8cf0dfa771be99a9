/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView. The view is
 * cleared when the download yields nothing or the task is cancelled. The view is held only weakly,
 * so a view that has since been collected is skipped.
 */
package com.miratra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncLoadImage extends AsyncTask<String, Void, Bitmap> {

    private final WeakReference<ImageView> imageViewReference;

    public AsyncLoadImage(ImageView imageView) {
        imageViewReference = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap result = null;
        // Only the first parameter is used as the URL; any exception leaves the result null.
        try {
            result = downloadBitmap(params[0]);
        } catch (Exception ignored) {

        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A cancelled task throws away its bitmap, so the view is cleared instead.
        if (isCancelled()) {
            result = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();

            // Any status other than 200 yields no bitmap.
            if (urlConnection.getResponseCode() != 200) return null;

            InputStream inputStream = urlConnection.getInputStream();

            if (inputStream == null) return null;

            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            Log.w("ImageDownloader", "Error downloading image from " + url);
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (urlConnection != null) urlConnection.disconnect();
        }
        return bitmap;
    }
}
