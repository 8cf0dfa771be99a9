/*
 * Compound menu button that inflates a layout with text and an image into itself and forwards taps
 * to one registered listener. setEnable switches between the normal look, a ripple background with
 * tap handling, and a disabled look, a flat color with the click handler removed. Text and image
 * colors are set from color resource ids.
 */
package com.evnotor.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

public class MainMenuButton extends ConstraintLayout {

    public interface MainMenuButtonClickListener {
        void onClick();
    }

    /**
     * Kept so that re-enabling restores the same ripple background that init installed.
     */
    private Drawable normalDrawable;
    private MainMenuButtonClickListener listener = null;

    /**
     * Every constructor ends in init, so the layout and click handling exist however the view is
     * created.
     */
    public MainMenuButton(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MainMenuButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainMenuButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children directly to this view, so
     * findViewById on this view finds the text and image.
     */
    private void init(@NonNull Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_menu_button, this, true);
        // The listener is read at tap time, so setClickListener can be called before or after
        // this.
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
        normalDrawable = getResources().getDrawable(R.drawable.button_ripple_color_bg);
        setBackground(normalDrawable);
        invalidate();
    }

    public void setText(String text) {
        TextView textView = findViewById(R.id.text);
        textView.setText(text);
    }

    public void setClickListener(MainMenuButtonClickListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        if (enable) {
            // Installs a new click handler, because disabling set the handler to null.
            setOnClickListener(v -> {
                if (listener != null) listener.onClick();
            });
            setBackground(normalDrawable);
            setTextColor(R.color.mainButtonNormalText);
            setImageColor(R.color.mainButtonNormalImage);
        } else {
            setOnClickListener(null);
            // The disabled look uses a plain color, with no ripple.
            setBackground(new ColorDrawable(getResources().getColor(R.color.mainButtonDisableBG)));
            setTextColor(R.color.mainButtonDisableText);
            setImageColor(R.color.mainButtonDisableImage);
        }
    }

    /**
     * colorId is a color resource id and is resolved through getResources, not a color value.
     */
    private void setTextColor(int colorId) {
        TextView textView = findViewById(R.id.text);
        textView.setTextColor(getResources().getColor(colorId));
    }

    private void setImageColor(int colorId) {
        int color = getResources().getColor(colorId);

        ImageView imageView = findViewById(R.id.image);
        Drawable imageDrawable = imageView.getDrawable();
        if (imageDrawable != null) {
            // SRC_IN paints every non-transparent pixel of the icon in the given color; nothing
            // changes if the image has no drawable.
            imageDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
