/*
 * Checks the ticket list, the favourites list and the settings screen from the main menu,
 * asserting on rows as the user sees them. The helpers find rows by scrolling the list that is
 * showing and reading each row's name text, so tickets are identified by their visible number
 * rather than by adapter position. finishTicket() writes results through AppM, and the list is
 * then reopened so the progress bars reflect them. Each test starts its own activity through
 * AppTestBase.
 */
package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.list.ItemList;
import com.evnotor.list.ListAdapter;
import com.evnotor.test.PauseDialog;
import com.evnotor.test.TestFr;
import com.evnotor.test.ticket.TicketData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MenuListTest extends AppTestBase {
    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        // The ticket list and the favourites list use different recyclers; whichever is showing is
        // used, and the favourites one is the fallback.
        return view(shown(R.id.list_recycler) ? R.id.list_recycler : R.id.favorites_recycler);
    }

    /** Scrolls row pos into view and returns it. */
    private View row(int pos) {
        // A row has no view holder until it is laid out, so it is scrolled to first. The 20 ms
        // idle lets layout run; otherwise the lookup returns null.
        list().scrollToPosition(pos);
        idle(20);
        return list().findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Ticket numbers of the ticket rows, in list order. */
    private List<Integer> tickets() {
        List<Integer> tickets = new ArrayList<>();
        // Only view type 0 is a ticket row. The name reads "<number> <listItemTicket>", so the
        // text before the first space is the ticket number.
        for (int pos = 0; pos < list().getAdapter().getItemCount(); pos++)
            if (list().getAdapter().getItemViewType(pos) == 0)
                tickets.add(Integer.parseInt(text(row(pos), R.id.nameItemList).split(" ")[0]));
        return tickets;
    }

    private View ticketRow(int n) {
        String name = n + " " + activity.getString(R.string.listItemTicket);
        // The loop has no upper bound and ends only on a match, so the ticket must be in the list
        // being shown.
        for (int pos = 0; ; pos++)
            if (list().getAdapter().getItemViewType(pos) == 0 && name.equals(text(row(pos), R.id.nameItemList))) return row(pos);
    }

    private int openedTicket() {
        // The 100 ms idle gives the fragment time to be placed in frLayout before it is read as a
        // TestFr.
        idle(100);
        return ((TestFr) activity.getSupportFragmentManager().findFragmentById(R.id.frLayout)).getTicketData().num_ticket;
    }

    private void assertBar(int ticket, int max, int progress, int cornerColor) {
        View row = ticketRow(ticket);
        ProgressBar bar = row.findViewById(R.id.progressBarItemList);
        assertEquals(max, bar.getMax());
        assertEquals(progress, bar.getProgress());
        // The corner colour tells a ticket with saved results apart from an untried one, as the
        // Enable and Disable colours in ticketListBarsFavouriteAndOpen show.
        assertEquals(activity.getColor(cornerColor), ((ColorDrawable) row.findViewById(R.id.progressBarCornerItemList).getBackground()).getColor());
    }

    private void finishTicket(int n, int right) {
        TicketData data = AppM.shared().getTicketNum(activity, n);
        // Copying right_answer into selected_answer for the first `right` questions leaves the
        // rest unanswered. finishTestTicket then records the result, so finishTicket(2, 15) later
        // shows a bar of 15 out of 20.
        for (int i = 0; i < right; i++) data.questions.get(i).selected_answer = data.questions.get(i).right_answer;
        AppM.shared().finishTestTicket(activity, data);
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        start();
        // nothing saved: Continue stays on the menu
        click(R.id.mainButtonContinue);
        assertTrue(shown(R.id.mainButtonContinue));
        click(R.id.mainButtonFavorites);
        assertEquals(activity.getString(R.string.titleFavoritesActivity), ((TextView) view(R.id.tool_title)).getText().toString());
        assertTrue(shown(R.id.favoritesEmptyList));
        pressBack();
        click(R.id.mainButtonRandom);
        // A random pick must land on one of the 40 tickets.
        int n = openedTicket();
        assertTrue(n >= 1 && n <= 40);
    }

    @Test
    public void ticketListBarsFavouriteAndOpen() {
        start();
        click(R.id.mainButtonTickets);
        List<Integer> expected = new ArrayList<>();
        for (int i = 1; i <= 40; i++) expected.add(i);
        assertEquals(expected, tickets());
        // The list ends with one row of view type 2 after the 40 ticket rows.
        assertEquals(2, list().getAdapter().getItemViewType(list().getAdapter().getItemCount() - 1));
        // An untried ticket shows a bar of max 2 and progress 1 with the disabled corner colour,
        // not an empty bar.
        assertBar(2, 2, 1, R.color.listItemProgressBarCornerDisable);

        pressBack();
        // Results are written while the menu is showing, and the list is opened again so its rows
        // are rebuilt from them.
        finishTicket(2, 15);
        click(R.id.mainButtonTickets);
        assertBar(2, 20, 15, R.color.listItemProgressBarCornerEnable);

        View row = ticketRow(3);
        row.findViewById(R.id.buttonAddFavoritesItemList).performClick();
        assertEquals(activity.getString(R.string.toastAddToFavorites), ShadowToast.getTextOfLatestToast());
        assertTrue(AppM.shared().isTicketInFavorites(activity, 3));
        // Adding a favourite hides the add button on the same row; removing it shows the button
        // again, with no need to reload the list.
        assertFalse(row.findViewById(R.id.buttonAddFavoritesItemList).isShown());
        row.findViewById(R.id.buttonFavoritesRemoveItemList).performClick();
        assertEquals(activity.getString(R.string.toastRemoveFromFavorites), ShadowToast.getTextOfLatestToast());
        assertFalse(AppM.shared().isTicketInFavorites(activity, 3));
        assertTrue(row.findViewById(R.id.buttonAddFavoritesItemList).isShown());

        ticketRow(5).performClick();
        assertEquals(5, openedTicket());
    }

    @Test
    public void rowMarkedGovernmentAndAdBindsAsGovernment() {
        start();
        click(R.id.mainButtonTickets);
        // A row flagged both government and native_ad must be drawn as the government row, so the
        // government flag takes precedence.
        ItemList item = new ItemList(0);
        item.government = true;
        item.native_ad = true;
        ((ListAdapter) list().getAdapter()).setItems(Collections.singletonList(item));
        assertTrue(row(0).findViewById(R.id.governmentTextView).isShown());
    }

    @Test
    public void favouritesListRemoveAndEmptyNote() {
        start();
        AppM.shared().addTicketToFavorites(activity, 9);
        AppM.shared().addTicketToFavorites(activity, 4);
        click(R.id.mainButtonFavorites);
        assertFalse(shown(R.id.favoritesEmptyList));
        // Favourites were added as 9 and then 4, but the list shows them in ascending ticket
        // order.
        assertEquals(Arrays.asList(4, 9), tickets());
        // Position 2 comes right after the two ticket rows. Its government note must hold exactly
        // one clickable span.
        TextView note = row(2).findViewById(R.id.governmentTextView);
        assertEquals(1, ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class).length);

        ticketRow(9).performClick();
        assertEquals(9, openedTicket());
        // Back from a running test opens the pause dialog; its exit button returns to the
        // favourites list, not to the menu.
        pressBack();
        ((PauseDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pause_menu_button_exit).performClick();
        idle(100);

        ticketRow(4).findViewById(R.id.buttonFavoritesRemove2ItemList).performClick();
        // The 20 ms idle lets the adapter apply the removal before the rows are read again.
        idle(20);
        assertEquals(Collections.singletonList(9), tickets());
        ticketRow(9).findViewById(R.id.buttonFavoritesRemove2ItemList).performClick();
        idle(20);
        assertEquals(0, list().getAdapter().getItemCount());
        // Removing the last favourite empties the adapter and shows the empty-list note.
        assertTrue(shown(R.id.favoritesEmptyList));
    }

    @Test
    public void settingsKeepsHintClearsStatisticsAndHidesPremium() throws Exception {
        start();
        click(R.id.tool_settings);
        assertEquals(activity.getString(R.string.titleSettingsActivity), ((TextView) view(R.id.tool_title)).getText().toString());
        // The hint switch starts checked. Its toggled state must survive restart(), so it is
        // stored outside the activity.
        assertTrue(((SwitchCompat) view(R.id.settingsSwitchEnableHint)).isChecked());
        click(R.id.settingsSwitchEnableHint);
        restart();
        click(R.id.tool_settings);
        assertFalse(((SwitchCompat) view(R.id.settingsSwitchEnableHint)).isChecked());

        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The version line is the settingsVersion label, one space, then versionName from the
        // package info.
        assertEquals(activity.getString(R.string.settingsVersion) + " " + version, ((TextView) view(R.id.settings_text_version)).getText().toString());
        click(R.id.settings_text_privacy);
        // getNextStartedActivity() removes each intent from Robolectric's queue as it reads it, so
        // the privacy link and the app link are checked in the order they were fired.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://"));
        click(R.id.settings_button_app_1);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));

        // the store reports a completed remove-ads purchase
        assertTrue(shown(R.id.settingsPremiumView));
        completeRemoveAdsPurchase();
        // Once the purchase arrives, the premium offer on the open settings screen is hidden
        // without reopening it.
        assertFalse(shown(R.id.settingsPremiumView));

        finishTicket(1, 20);
        click(R.id.settingsButtonClearStatistics);
        assertEquals(activity.getString(R.string.settingsToastClearStatistics), ShadowToast.getTextOfLatestToast());
        pressBack();
        click(R.id.mainButtonTickets);
        // Ticket 1 was finished with 20 right answers, but after clearing statistics its bar is
        // back to the untried 2/1 look.
        assertBar(1, 2, 1, R.color.listItemProgressBarCornerDisable);
    }

}
