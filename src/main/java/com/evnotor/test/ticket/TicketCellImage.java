/*
 * Loads an asset picture into its ImageView and makes the row report the path when tapped.
 */
package com.evnotor.test.ticket;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

import java.io.InputStream;

/**
 * A question picture from the assets; a tap hands its path to the listener.
 */
public class TicketCellImage extends ConstraintLayout {

    public TicketCellImage(Context context) {
        super(context);
    }

    public TicketCellImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface TicketCellImageListener {
        void pressImage(String path);
    }

    public void setImage(String path, TicketCellImageListener listener) {
        ImageView imageView = findViewById(R.id.ticket_cell_image_imageview);
        // The stream is closed by try-with-resources; a missing or unreadable asset is ignored,
        // and the ImageView keeps what it showed.
        try (InputStream stream = getContext().getAssets().open(path)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(stream));
        } catch (Exception ignored) {}

        // The listener is installed even when loading failed, so a tap still reports the path.
        setOnClickListener(v -> {
            if (listener != null) listener.pressImage(path);
        });
    }
}
