/*
 * Shows a one-line status on the test screen: the ticket number, or the exam label when the ticket
 * is 0. For 3 seconds at a time it shows instead a notice that extra questions were added or that
 * the test has finished. Each notice cancels any pending timer and starts a new java.util.Timer,
 * whose task posts showNormalState to the UI thread through the activity. So only the latest
 * notice restores the normal text. createPanel must be called first, since it sets the activity,
 * label and ticket number that the other methods use.
 */
package com.evnotor.test;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

import java.util.Timer;
import java.util.TimerTask;

public class InfoPanel extends ConstraintLayout {
    public InfoPanel(Context context) {
        super(context);
    }

    public InfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Activity _activity;
    private TextView infoLabel;
    private int numTicket = 0;

    public void createPanel(Activity activity, int _num_ticket) {
        _activity = activity;
        numTicket = _num_ticket;

        infoLabel = findViewById(R.id.info_panel_textview);

        showNormalState();
    }

    /**
     * At most one of extraTimer and finishTimer is live at a time, because each notice cancels
     * both before starting its own.
     */
    private Timer extraTimer = null;
    final int extraTime = 3000;
    public void addExtraQuestions(int count_extra, int count_correct) {
        cancelTimers();

        // For example, count_extra 5 gives " + 5 " followed by the infoPanelExtra string.
        String info = new StringBuilder().append(" + ")
                .append(count_extra)
                .append(" ")
                .append(getResources().getString(R.string.infoPanelExtra)).toString();

        infoLabel.setText(info);

        extraTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the label update is posted to the
                // UI thread.
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNormalState();
                    }
                });
            }
        };
        extraTimer.schedule(timerTask, extraTime);
    }

    private Timer finishTimer = null;
    final int finishTime = 3000;
    public void finishTest() {
        cancelTimers();

        String info = getResources().getString(R.string.infoPanelFinish);

        infoLabel.setText(info);

        finishTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                _activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNormalState();
                    }
                });
            }
        };

        finishTimer.schedule(timerTask, finishTime);
    }

    private void cancelTimers() {
        if (extraTimer != null) {
            extraTimer.cancel();
            extraTimer = null;
        }
        if (finishTimer != null) {
            finishTimer.cancel();
            finishTimer = null;
        }
    }

    private void showNormalState() {
        // Clears any pending notice, so an older timer cannot later overwrite the text set here.
        cancelTimers();

        if (numTicket != 0) {
            String info = new StringBuilder().append(getResources().getString(R.string.infoPanelTicket))
                    .append(" ")
                    .append(numTicket).toString();
            infoLabel.setText(info);
        }
        else {
            infoLabel.setText(getResources().getString(R.string.infoPanelExam));
        }
    }

}
