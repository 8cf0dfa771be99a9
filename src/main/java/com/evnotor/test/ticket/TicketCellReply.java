/*
 * Shows one numbered reply row for a ticket question and colours its background to show the
 * result. setTextReply must run first, because it looks up the child views that setEnableButton
 * and setState then use. It also stores the number and installs the click handler, which reaches
 * the listener only while the row is enabled.
 */
package com.evnotor.test.ticket;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evnotor.R;

public class TicketCellReply extends ConstraintLayout {
    
    private LinearLayout bgView;
    private ConstraintLayout pressButton;

    /**
     * Checked inside the click handler as well as through clickable/focusable, so a disabled row
     * ignores a click even if one is delivered.
     */
    private boolean enableButton = true;
    private int numberCell = 0;

    public TicketCellReply(Context context) {
        super(context);
    }

    public TicketCellReply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketCellReply(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnClickListener {
        void OnClick(TicketCellReply cell);
    }

    public void setTextReply(String text, int numberCell, OnClickListener listener) {

        this.numberCell = numberCell;

        TextView numberTextView = findViewById(R.id.ticket_cell_reply_num_textview);
        // For numberCell 3 the label reads "3.".
        numberTextView.setText(this.numberCell + ".");


        TextView textView = findViewById(R.id.ticket_cell_reply_textview);
        textView.setText(text);

        bgView = findViewById(R.id.ticket_cell_reply_bg);

        pressButton = findViewById(R.id.ticket_cell_reply_press);
        pressButton.setOnClickListener(v -> {
            if (enableButton && listener!=null) listener.OnClick(this);
        });

        // Every call re-enables the row, so a cell that was disabled becomes clickable again when
        // its text is set anew.
        setEnableButton(true);
    }


    public void setEnableButton(boolean enable) {
        this.enableButton = enable;
        pressButton.setClickable(enable);
        pressButton.setFocusable(enable);
    }

    public void setState(int state, boolean animate) {
        int color_to = R.color.ticketReplyBG;

        // The background is reset to the base colour, which is also where the animation starts.
        // State 0 ends on the error colour, states 1 and 2 on the same correct colour, and any
        // other state stays on the base colour.
        bgView.setBackgroundColor(ContextCompat.getColor(getContext(),color_to));

        if (state == 0)
            color_to = R.color.ticketReplyBGError;

        if (state ==1)
            color_to = R.color.ticketReplyBGTrue;
        if (state == 2)
            color_to = R.color.ticketReplyBGTrue;

        if (animate) {
            ValueAnimator colorAnim = new ValueAnimator();
            colorAnim.setIntValues(ContextCompat.getColor(getContext(),R.color.ticketReplyBG),
                    ContextCompat.getColor(getContext(), color_to));
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.addUpdateListener(animatorUpdateListener -> {
                int color = (int) animatorUpdateListener.getAnimatedValue();
                bgView.setBackgroundColor(color);
            });
            // The fade lasts 200 ms; without animate the target colour is applied at once.
            colorAnim.setDuration(200);
            colorAnim.start();
        } else
            bgView.setBackgroundColor(ContextCompat.getColor(getContext(),color_to));
    }

    public int getNumberCell() { return numberCell; }
}
