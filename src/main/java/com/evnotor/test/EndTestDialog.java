/*
 * Shows the score at the end of a test in a dialog. It gives the counts of correct and wrong
 * answers, a progress bar of correct answers, and buttons to close, exit, and add the ticket to or
 * remove it from favorites. A ticket number of 0 marks an exam, which changes the title and hides
 * both favorites buttons. Favorites are read and changed through AppM, and showFavoritesButtons
 * runs after each change so only the button for the opposite action stays visible. The listener
 * gets exitButton from the exit button and close when the dialog leaves its window.
 */
package com.evnotor.test;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnotor.AppM;
import com.evnotor.R;

public class EndTestDialog extends Dialog {
    public interface EndTestDialogListener {
        public void close();
        public void exitButton();
    }

    private final int ticket_num;
    private final int countErrors;
    private final int countTrue;

    private final EndTestDialogListener _listener;

    /**
     * A ticket number of 0 means an exam. The two counts only feed the labels and the progress
     * bar.
     */
    public EndTestDialog(Activity context, int _ticket_num, int _countErrors, int _countTrue, EndTestDialogListener listener) {
        super(context);
        ticket_num = _ticket_num;
        countErrors = _countErrors;
        countTrue = _countTrue;
        _listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, since the platform rejects
        // window features once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_end_test);

        // Only taps outside the dialog are blocked; the back key is handled in onKeyDown.
        setCanceledOnTouchOutside(false);

        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView menu_title = findViewById(R.id.endtest_menu_title);
        if (ticket_num == 0)
            menu_title.setText(getContext().getResources().getString(R.string.menuEndTestTitleExam));
        else
            menu_title.setText(getContext().getResources().getString(R.string.menuEndTestTitleTickets));

        ((TextView) findViewById(R.id.endtest_menu_count_true)).setText(String.valueOf(countTrue));
        ((TextView) findViewById(R.id.endtest_menu_count_errors)).setText(String.valueOf(countErrors));

        // ProgressBar clamps progress to its max, so the max is set before the progress. With 7
        // correct and 3 errors, the bar shows 7 of 10.
        ProgressBar progress_bar = findViewById(R.id.endtest_menu_progress_bar);
        progress_bar.setMax(0);
        progress_bar.setProgress(0);
        progress_bar.setMax(countErrors + countTrue);
        progress_bar.setProgress(countTrue);

        TextView buttonErrors = findViewById(R.id.endtest_menu_button_errors);
        // This button only dismisses, and close still reaches the listener through
        // onDetachedFromWindow.
        buttonErrors.setOnClickListener(view -> {
            dismiss();
        });

        TextView buttonExit = findViewById(R.id.endtest_menu_button_exit);
        buttonExit.setOnClickListener(view -> {
            dismiss();
            if (_listener != null)
                _listener.exitButton();
        });

        TextView buttonAddToFavorites = findViewById(R.id.endtest_menu_button_add_to_favorites);
        buttonAddToFavorites.setOnClickListener(view -> {
            pressAddToFavorites();
        });

        TextView buttonRemoveFromFavorites = findViewById(R.id.endtest_menu_button_remove_from_favorites);
        buttonRemoveFromFavorites.setOnClickListener(view-> {
            pressRemoveFromFavorites();
        });

        showFavoritesButtons();
    }

    private void pressAddToFavorites() {
        AppM.shared().addTicketToFavorites(getContext(), ticket_num);

        Toast.makeText(getContext(), R.string.toastAddToFavorites, Toast.LENGTH_SHORT).show();
        showFavoritesButtons();
    }

    private void pressRemoveFromFavorites() {
        AppM.shared().removeTicketFromFavorites(getContext(), ticket_num);

        Toast.makeText(getContext(), R.string.toastRemoveFromFavorites, Toast.LENGTH_SHORT).show();
        showFavoritesButtons();
    }

    private void showFavoritesButtons() {
        TextView buttonAddToFavorites = findViewById(R.id.endtest_menu_button_add_to_favorites);
        TextView buttonRemoveFromFavorites = findViewById(R.id.endtest_menu_button_remove_from_favorites);

        // An exam has no ticket to store, so neither favorites button is offered.
        if (ticket_num == 0) {
            buttonAddToFavorites.setVisibility(View.GONE);
            buttonRemoveFromFavorites.setVisibility(View.GONE);
        }
        else
        {
            if (AppM.shared().isTicketInFavorites(getContext(), ticket_num))
            {
                buttonAddToFavorites.setVisibility(View.GONE);
                buttonRemoveFromFavorites.setVisibility(View.VISIBLE);
            }
            else {
                buttonAddToFavorites.setVisibility(View.VISIBLE);
                buttonRemoveFromFavorites.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and consumes the key, so the key does not go on to the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (_listener != null)
            _listener.close();
    }
}
