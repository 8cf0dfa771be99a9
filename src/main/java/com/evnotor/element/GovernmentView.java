/*
 * A layout that shows a notice string with one part made into a tappable link that opens a web
 * address in another app. The span is built in onAttachedToWindow rather than in the constructors,
 * so the child text view from the inflated layout can be found by then. Since init runs on each
 * attach, attaching the view again rebuilds the span and resets the text. A tap goes through
 * clickLink, which sends an ACTION_VIEW intent and shows a toast when no app can handle it. The
 * nested holder class lets a RecyclerView adapter use this view as a list row.
 */
package com.evnotor.element;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.R;

public class GovernmentView extends ConstraintLayout {
    
    public GovernmentView(Context context) {
        super(context);
    }
    
    public GovernmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    void init() {
        String text = getResources().getString(R.string.government);
        String link_text = getResources().getString(R.string.government_text_link);
        final String link_url = getResources().getString(R.string.government_link);

        // The link text must occur inside the full notice string; indexOf returns -1 otherwise,
        // and setSpan rejects a negative start.
        int start_index = text.indexOf(link_text);

        SpannableString spannableString = new SpannableString(getResources().getString(R.string.government));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickLink(link_url);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the link colour without the underline a ClickableSpan gets by
                // default.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.government_link));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, start_index, start_index + link_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        final TextView textView = findViewById(R.id.governmentTextView);
        textView.setText(spannableString);
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpan, and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
}

    /**
     * click on Link in gov text
     * @param url - link
     */
    void clickLink(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the VIEW intent, for example when there is no
            // browser; the toast tells the user, and the view stays as it was.
            Toast.makeText(getContext(), "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    
    //------- Надо для RecyclerView.Adapter -------
    public static class GovernmentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Adds nothing to the base holder; it only wraps a GovernmentView so the adapter can tell
         * this row type from the others.
         */
        public GovernmentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
