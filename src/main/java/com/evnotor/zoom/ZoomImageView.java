/*
 * Loads an asset picture into its ImageView and closes through the listener on any tap.
 */
package com.evnotor.zoom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

import java.io.InputStream;

/**
 * A picture over the whole screen; a tap anywhere asks the listener to close it.
 */
public class ZoomImageView extends ConstraintLayout {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ZoomImageViewListener {
        void close();
    }

    public void setImage(String path, ZoomImageViewListener listener) {
        ImageView imageView = findViewById(R.id.zoom_image_imageview);
        // Any failure to open or decode is ignored, leaving the image view as it was; the stream
        // is closed either way.
        try (InputStream stream = getContext().getAssets().open(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (Exception ignored) {}

        // The close listener is set even when the picture failed to load, so the view can still be
        // dismissed.
        setOnClickListener(v -> {
            if (listener != null) listener.close();
        });
    }
}
