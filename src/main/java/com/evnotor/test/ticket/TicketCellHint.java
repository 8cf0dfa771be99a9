/*
 * A row showing a hint text; setTextHint finds its TextView on each call, so the row's layout must
 * already be inflated with that child.
 */
package com.evnotor.test.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

public class TicketCellHint extends ConstraintLayout {

    public TicketCellHint(Context context) {
        super(context);
    }

    public TicketCellHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextHint(String text) {
        ((TextView) findViewById(R.id.ticket_cell_hint_textview)).setText(text);
    }
}
