/*
 * Shows a dialog without a title, at full width, with a price and two buttons. Buy forwards to the
 * listener, and close is reported whenever the dialog window goes away.
 */
package com.evnotor;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Offer to remove ads for the given price. Buy dismisses the dialog and then notifies the listener.
 */
public class RemoveAdsDialog extends Dialog {

    private final String _price;
    private final RemoveAdsDialogListener _listener;

    public RemoveAdsDialog(Activity context, String price, RemoveAdsDialogListener listener) {
        super(context);
        this._price = price;
        this._listener = listener;
    }

    public interface RemoveAdsDialogListener {
        void buy();
        void close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_remove_ads);

        if (getWindow() != null) {
            // Applied after setContentView so the dialog spans the screen width instead of
            // wrapping its content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        ((TextView)findViewById(R.id.remove_ads_view_price)).setText(_price);

        findViewById(R.id.remove_ads_view_buy).setOnClickListener(view -> {
            dismiss();
            if (_listener != null) _listener.buy();
        });

        // Only dismisses; the listener hears about it through onDetachedFromWindow.
        findViewById(R.id.remove_ads_view_close).setOnClickListener(view -> dismiss());
    }

    @Override
    public void onDetachedFromWindow() {
        // Runs on every detach, including the one caused by the buy button's dismiss, so a
        // listener that gets buy also gets close.
        if (_listener != null) _listener.close();
    }
}
