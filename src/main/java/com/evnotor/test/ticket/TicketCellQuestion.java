/*
 * A row showing a question text; setTextQuestion looks up its TextView on each call, so the layout
 * must already hold that child.
 */
package com.evnotor.test.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

public class TicketCellQuestion extends ConstraintLayout {

    public TicketCellQuestion(Context context) {
        super(context);
    }

    public TicketCellQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextQuestion(String text) {
        ((TextView) findViewById(R.id.ticket_cell_question_textview)).setText(text);
    }
}
