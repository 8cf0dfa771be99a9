/*
 * Makes the whole row clickable and forwards taps to the listener given in createObject.
 */
package com.evnotor.test.ticket;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The "show hint" row; the whole row is the button.
 */
public class TicketCellHintButton extends ConstraintLayout {

    public TicketCellHintButton(Context context) {
        super(context);
    }

    public TicketCellHintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnClickListener {
        void OnClick();
    }

    /**
     * A second call replaces the click handler; a null listener leaves the row clickable but doing
     * nothing.
     */
    public void createObject(OnClickListener listener) {
        setOnClickListener(v -> {
            if (listener != null) listener.OnClick();
        });
    }
}
