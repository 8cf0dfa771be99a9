/*
 * Checks search from the toolbar: how results are ranked for phrases, words and numbers, and the
 * question screen a result opens. Queries go in through the SearchView. Result rows are read back
 * as ticket and question numbers and turned into QuestionData through AppM, so assertions compare
 * real question texts. count() gives an independent count of word occurrences that the ranking
 * test checks the order against. extensionRules checks the Extensions helpers directly, without
 * starting the activity.
 */
package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.data.QuestionData;
import com.evnotor.test.ticket.TicketCellReply;
import com.miratra.Extensions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchTest extends AppTestBase {
    private void search(String query) {
        ((SearchView) view(R.id.tool_search)).setQuery(query, false);
        idle(20);
    }

    private View row(int pos) {
        RecyclerView list = view(R.id.search_result_recycler);
        // The row must be scrolled into view and laid out before findViewHolderForAdapterPosition
        // can return it.
        list.scrollToPosition(pos);
        idle(20);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private int number(View row, int id) {
        return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
    }

    /** The shown results as questions, the government row left out. */
    private List<QuestionData> results() {
        RecyclerView list = view(R.id.search_result_recycler);
        List<QuestionData> found = new ArrayList<>();
        // The loop stops one short of the item count because the last row is the government row,
        // not a result.
        for (int pos = 0; pos < list.getAdapter().getItemCount() - 1; pos++) {
            View row = row(pos);
            found.add(AppM.shared().getQuestionData(activity, number(row, R.id.text_ticket), number(row, R.id.text_question)));
        }
        return found;
    }

    private static int count(String text, String word) {
        // split takes word as a regex, and limit -1 keeps trailing empty pieces, so pieces minus
        // one is the number of matches. Example: "check tyre check" split on "check" gives "", "
        // tyre ", "", which is 3 pieces and 2 matches. word must be lowercase, because only text
        // is lowercased.
        return text.toLowerCase().split(word, -1).length - 1;
    }

    @Test
    public void searchRanksResultsAndOpensQuestionScreen() {
        start();
        search("zzqx");
        // A query that matches nothing hides the menu and shows the empty-result note.
        assertFalse(shown(R.id.mainScrollView));
        assertTrue(shown(R.id.emptyList));
        search("");
        // Clearing the query brings the menu back and hides the results view.
        assertTrue(shown(R.id.mainButtonTickets));
        assertFalse(shown(R.id.main_search_results_view));

        // the whole phrase first, then questions holding one of its words
        search("bus lane");
        List<QuestionData> found = results();
        assertTrue(found.get(0).quest_text.toLowerCase().contains("bus lane"));
        assertTrue(found.stream().anyMatch(f -> f.ticket_n == 2 && f.question_n == 14));
        int phrase = 0;
        while (found.get(phrase).quest_text.toLowerCase().contains("bus lane")) phrase++;
        for (QuestionData q : found.subList(phrase, found.size()))
            assertFalse(q.quest_text.toLowerCase().contains("bus lane"));

        // two number matches lead: tickets 5 and 12 with questions 5 and 12
        search("5 12");
        List<String> top = new ArrayList<>();
        for (View row : Arrays.asList(row(0), row(1), row(2), row(3)))
            top.add(number(row, R.id.text_ticket) + "/" + number(row, R.id.text_question));
        // The four pairs of 5 and 12 must fill the top four rows in some order, so they are sorted
        // before being compared.
        List<String> sorted = new ArrayList<>(top);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("12/12", "12/5", "5/12", "5/5"), sorted);
        row(top.indexOf("5/12")).performClick();
        idle(100);
        assertEquals("Ticket 5 question 12", ((TextView) view(R.id.tool_title)).getText().toString());
        QuestionData q = AppM.shared().getQuestionData(activity, 5, 12);
        assertEquals(q.quest_text, ((TextView) view(R.id.ticket_cell_question_textview)).getText().toString());
        ViewGroup linear = view(R.id.linear);
        List<TicketCellReply> replies = new ArrayList<>();
        for (int i = 0; i < linear.getChildCount(); i++)
            if (linear.getChildAt(i) instanceof TicketCellReply) replies.add((TicketCellReply) linear.getChildAt(i));
        assertEquals(q.answers.size(), replies.size());
        for (int i = 0; i < replies.size(); i++) {
            int color = ((ColorDrawable) replies.get(i).findViewById(R.id.ticket_cell_reply_bg).getBackground()).getColor();
            // Only the reply whose 1-based position equals right_answer may have the true
            // background; every other reply must not.
            assertEquals(i + 1 == q.right_answer, color == activity.getColor(R.color.ticketReplyBGTrue));
        }
        assertEquals(q.hint_text, ((TextView) view(R.id.ticket_cell_hint_textview)).getText().toString());
    }

    @Test
    public void wordsFindEveryHolderMostOccurrencesFirst() {
        start();
        search("tyre check");
        List<QuestionData> found = results();
        int holders = 0;
        // Walks all 40 tickets of 20 questions and counts each question holding either word at
        // least once. The search must return exactly that many results.
        for (int t = 1; t <= 40; t++)
            for (int n = 1; n <= 20; n++) {
                String text = AppM.shared().getQuestionData(activity, t, n).quest_text;
                if (count(text, "tyre") + count(text, "check") > 0) holders++;
            }
        assertEquals(holders, found.size());
        for (int i = 1; i < found.size(); i++) {
            String before = found.get(i - 1).quest_text, after = found.get(i).quest_text;
            // Results must not increase in total occurrences of both words from one row to the
            // next.
            assertTrue(count(before, "tyre") + count(before, "check") >= count(after, "tyre") + count(after, "check"));
        }
        // The first result must hold the words more than once in total.
        assertTrue(count(found.get(0).quest_text, "tyre") + count(found.get(0).quest_text, "check") > 1);
    }

    @Test
    public void extensionRules() {
        List<Integer> keys = new ArrayList<>(Arrays.asList(3, 1, 2, 1));
        List<String> items = new ArrayList<>(Arrays.asList("c", "a1", "b", "a2"));
        Extensions.multiSort(keys, items);
        assertEquals(Arrays.asList(1, 1, 2, 3), keys);
        // Items are reordered together with their keys, and the two rows with key 1 keep their
        // order: "a1" stays before "a2".
        assertEquals(Arrays.asList("a1", "a2", "b", "c"), items);
        // Counts matches without overlap: "aaaa" holds "aa" twice, not three times.
        assertEquals(2, Extensions.countOccurrences("aaaa", "aa"));
        // a question without a picture names "image/" and gets no picture
        assertFalse(Extensions.isAssetExists(RuntimeEnvironment.getApplication(), "image/"));
        assertTrue(Extensions.isAssetExists(RuntimeEnvironment.getApplication(), "image/stop.png"));
    }
}
