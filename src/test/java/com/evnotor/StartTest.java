/*
 * Checks what MainActivity shows right after launch, the toolbar icons and the five menu buttons
 * with their labels, and how the back key moves between the ticket list, the menu and the
 * background.
 */
package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void startShowsToolbarAndMenu() {
        start();
        assertTrue(shown(R.id.tool_search));
        assertTrue(shown(R.id.tool_settings));
        assertTrue(shown(R.id.tool_del_ads));
        assertFalse(shown(R.id.tool_back));
        int[] buttons = {R.id.mainButtonTickets, R.id.mainButtonExam, R.id.mainButtonContinue, R.id.mainButtonFavorites, R.id.mainButtonRandom};
        int[] labels = {R.string.mainButtonTickets, R.string.mainButtonExam, R.string.mainButtonContinue, R.string.mainButtonFavorites, R.string.mainButtonRandom};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(shown(buttons[i]));
            // Each menu button is a layout whose label is a child with id text, so the label is
            // looked up inside the button view.
            TextView text = view(buttons[i]).findViewById(R.id.text);
            assertEquals(activity.getString(labels[i]), text.getText().toString());
        }
    }

    @Test
    public void backReturnsToMenuThenSendsAppToBackground() {
        start();
        click(R.id.mainButtonTickets);
        assertTrue(shown(R.id.list_recycler));
        assertEquals(activity.getString(R.string.titleListActivity), ((TextView) view(R.id.tool_title)).getText().toString());
        pressBack();
        assertTrue(shown(R.id.mainButtonTickets));
        // The first back press only leaves the list; the task moves to the background only on a
        // back press from the menu.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        pressBack();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The second back press sends the task to the background and does not finish the activity.
        assertFalse(activity.isFinishing());
    }
}
