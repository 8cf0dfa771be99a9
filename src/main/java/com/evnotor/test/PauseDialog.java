/*
 * Shows a pause menu for the test and reports the user's choice through PauseDialogListener. It
 * offers continue, exit, and add or remove favorites controls for the given number. Continue and
 * exit both dismiss the dialog first and then notify the listener, and the back key behaves like
 * continue. Favorites changes go through AppM immediately, and the buttons are redrawn after each
 * change.
 */
package com.evnotor.test;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evnotor.AppM;
import com.evnotor.R;

public class PauseDialog  extends Dialog {

    private final PauseDialogListener _listener;
    private final int _ticket_num;


    public PauseDialog(Activity context, int _ticket_num, PauseDialogListener listener) {
        super(context);
        this._ticket_num = _ticket_num;
        this._listener = listener;
    }

    public interface PauseDialogListener {
        void continueButton();
        void exitButton();
        void close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_pause);
        // Touching outside does not close the dialog, so leaving the pause menu goes through the
        // buttons or the back key.
        this.setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        findViewById(R.id.pause_menu_button_continue).setOnClickListener(view -> {
            dismiss();
            if (_listener != null) _listener.continueButton();
        });

        findViewById(R.id.pause_menu_button_exit).setOnClickListener(view -> {
            dismiss();
            if (_listener != null) _listener.exitButton();
        });

        findViewById(R.id.pause_menu_button_add_to_favorites).setOnClickListener(view -> pressAddToFavorites());

        findViewById(R.id.pause_menu_button_remove_from_favorites).setOnClickListener(view -> pressRemoveFromFavorites());

        showFavoritesButtons();
    }

    private void pressAddToFavorites() {
        AppM.shared().addTicketToFavorites(getContext(),this._ticket_num);
        Toast.makeText(getContext(), R.string.toastAddToFavorites,Toast.LENGTH_SHORT).show();
        showFavoritesButtons();
    }

    private void pressRemoveFromFavorites() {
        AppM.shared().removeTicketFromFavorites(getContext(),this._ticket_num);
        Toast.makeText(getContext(), R.string.toastRemoveFromFavorites,Toast.LENGTH_SHORT).show();
        showFavoritesButtons();
    }

    private void showFavoritesButtons() {
        TextView addButton = findViewById(R.id.pause_menu_button_add_to_favorites);
        TextView removeButton = findViewById(R.id.pause_menu_button_remove_from_favorites);


        // Number 0 gets no favorites controls. Otherwise exactly one of add or remove is shown,
        // matching current membership, so after a press the other button appears.
        if (_ticket_num == 0) {
            addButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        } else {
            if (AppM.shared().isTicketInFavorites(getContext(),this._ticket_num)) {
                addButton.setVisibility(View.GONE);
                removeButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default cancel does not run, and it is
        // reported to the listener as continue.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //continueButton - pause while press back button
            dismiss();
            if (_listener != null) _listener.continueButton();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        if (_listener != null) _listener.close();
    }
}
