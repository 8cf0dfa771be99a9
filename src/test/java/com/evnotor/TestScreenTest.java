/*
 * Drives the question screen in ticket and exam modes: answering, reply and number colours, the
 * exam timer and extra questions, the end and pause dialogs, resuming a saved test and picture
 * zoom. Tests open a test either through a menu button or straight through
 * MainActivity.setFragment. They read state through the TestFr in frLayout and the ViewPager2
 * pages, and tap views directly and then idle for the delays the screen uses. AppM.destroy() runs
 * before and after every test, and again within tests just before saved statistics or a saved test
 * are read.
 */
package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dd.plist.NSDictionary;
import com.evnotor.test.EndTestDialog;
import com.evnotor.test.PauseDialog;
import com.evnotor.test.TestFr;
import com.evnotor.test.ticket.TicketCellImage;
import com.evnotor.test.ticket.TicketCellReply;
import com.evnotor.test.ticket.TicketData;
import com.evnotor.zoom.ZoomImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TestScreenTest extends AppTestBase {
    @Before
    @After
    public void freshData() {
        AppM.destroy();
    }

    private TicketData ticket() {
        return ((TestFr) activity.getSupportFragmentManager().findFragmentById(R.id.frLayout)).getTicketData();
    }

    private int page() {
        // ViewPager2 counts pages from 0, so adding 1 gives the question number used everywhere
        // else.
        return ((ViewPager2) view(R.id.viewPagerPDD)).getCurrentItem() + 1;
    }

    private ViewGroup pageView(int n) {
        // ViewPager2's only child is its internal RecyclerView. A page has a view holder only
        // while it is laid out, so n should be the current page or one next to it.
        RecyclerView recycler = (RecyclerView) ((ViewPager2) view(R.id.viewPagerPDD)).getChildAt(0);
        return recycler.findViewHolderForAdapterPosition(n - 1).itemView.findViewById(R.id.pageQuestionsLinearElements);
    }

    private List<TicketCellReply> replies(int n) {
        List<TicketCellReply> list = new ArrayList<>();
        ViewGroup linear = pageView(n);
        for (int i = 0; i < linear.getChildCount(); i++)
            if (linear.getChildAt(i) instanceof TicketCellReply && linear.getChildAt(i).getVisibility() == View.VISIBLE)
                list.add((TicketCellReply) linear.getChildAt(i));
        return list;
    }

    private <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++)
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        return null;
    }

    /** Taps reply number `reply` on the shown page, then waits out the 500 ms answer lock. */
    private void answer(int reply) {
        replies(page()).get(reply - 1).findViewById(R.id.ticket_cell_reply_press).performClick();
        // idle(0) runs the tap's own handling first. The 600 ms that follow outlast the 500 ms
        // lock, so the next tap is not swallowed.
        idle(0);
        idle(600);
    }

    private int wrong(int n) {
        // Picks reply 1 unless that is the right one, then reply 2, so the question needs at least
        // two replies.
        return ticket().getQuestionData(n).right_answer == 1 ? 2 : 1;
    }

    private int replyColor(int n, int reply) {
        return ((ColorDrawable) replies(n).get(reply - 1).findViewById(R.id.ticket_cell_reply_bg).getBackground()).getColor();
    }

    private View cell(int n) {
        return ((LinearLayout) view(R.id.numbers_view_stack_view)).getChildAt(n - 1);
    }

    private int cellColor(int n) {
        return ((TextView) cell(n).findViewById(R.id.number_cell_textview)).getCurrentTextColor();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        return null;
    }

    private String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void openTest(int type) {
        // The second argument picks the ticket: openTest(7) opens "Ticket 7". The 100 ms idle lets
        // the fragment and its pager appear.
        activity.setFragment(MainActivity.TypeFr.test, type, 0);
        idle(100);
    }

    @Test
    public void ticketAnswersColourAndEndWithStatistics() {
        start();
        openTest(7);
        assertEquals("Ticket 7", text(R.id.info_panel_textview));
        assertEquals(20, ((LinearLayout) view(R.id.numbers_view_stack_view)).getChildCount());
        assertTrue(shown(R.id.tool_test_numbers) && shown(R.id.tool_pause));
        assertEquals(1, page());
        String q1 = AppM.shared().getQuestionData(activity, 7, 1).quest_text;
        assertEquals(q1, ((TextView) pageView(1).findViewById(R.id.ticket_cell_question_textview)).getText().toString());

        // the toolbar number jumps to the last question; a wrong answer there colours it and shows the hint
        cell(20).findViewById(R.id.number_cell_big_bg).performClick();
        idle(100);
        assertEquals(20, page());
        // The small background marks the current question in the numbers strip.
        assertEquals(View.VISIBLE, cell(20).findViewById(R.id.number_cell_small_bg).getVisibility());
        int bad = wrong(20), right = ticket().getQuestionData(20).right_answer;
        answer(bad);
        assertEquals(activity.getColor(R.color.ticketReplyBGError), replyColor(20, bad));
        assertEquals(activity.getColor(R.color.ticketReplyBGTrue), replyColor(20, right));
        assertEquals(activity.getColor(R.color.numberCellTextError), cellColor(20));
        assertEquals(View.VISIBLE, pageView(20).findViewById(R.id.ticket_cell_hint_textview).getVisibility());
        // Once a question is answered its replies stop taking taps, even the right one.
        assertFalse(replies(20).get(right - 1).findViewById(R.id.ticket_cell_reply_press).isClickable());
        // next goes round to the first unanswered question
        assertTrue(shown(R.id.float_button_next));
        click(R.id.float_button_next);
        idle(100);
        // Questions 1 to 19 are still unanswered, so next goes round to question 1 instead of past
        // the end.
        assertEquals(1, page());

        // without the hint setting each answer moves on by itself
        AppM.shared().setHintAfterReply(activity, false);
        // With hints off, each answer moves to the next page by itself, so page() must always
        // equal n. After the 19th answer every question is answered and the end dialog opens.
        for (int n = 1; n <= 19; n++) {
            assertEquals(n, page());
            answer(ticket().getQuestionData(n).right_answer);
            assertEquals(activity.getColor(R.color.numberCellTextTrue), cellColor(n));
        }
        EndTestDialog end = dialog(EndTestDialog.class);
        assertNotNull(end);
        assertEquals(activity.getString(R.string.menuEndTestTitleTickets), dialogText(end, R.id.endtest_menu_title));
        // Nineteen right answers plus the wrong one on question 20 give 19 true and 1 error out of
        // 20.
        assertEquals("19", dialogText(end, R.id.endtest_menu_count_true));
        assertEquals("1", dialogText(end, R.id.endtest_menu_count_errors));
        ProgressBar bar = end.findViewById(R.id.endtest_menu_progress_bar);
        assertEquals(20, bar.getMax());
        assertEquals(19, bar.getProgress());
        assertTrue(shown(R.id.tool_back));

        AppM.destroy();
        // The statistics are read after destroy, so they must come back from what the finished
        // test saved: 20 questions and 19 right.
        NSDictionary stats = AppM.shared().getTicketStatistics(activity, 7);
        assertEquals("20", stats.objectForKey("count").toString());
        assertEquals("19", stats.objectForKey("true").toString());
    }

    @Test
    public void examTimerExtraQuestionsAndTimeOut() {
        start();
        click(R.id.mainButtonExam);
        // 1100 ms lets the one-second timer tick once, so a 20-minute clock reads 19:5x.
        idle(1100);
        assertEquals("Exam", text(R.id.info_panel_textview));
        assertEquals(20, ((LinearLayout) view(R.id.numbers_view_stack_view)).getChildCount());
        assertTrue(shown(R.id.tool_timer));
        assertTrue(text(R.id.tool_timer), text(R.id.tool_timer).startsWith("19:5"));

        // each wrong answer adds 5 questions and 5 minutes, up to 30 questions
        answer(wrong(1));
        assertEquals(25, ((LinearLayout) view(R.id.numbers_view_stack_view)).getChildCount());
        assertTrue(text(R.id.info_panel_textview).contains("5 " + activity.getString(R.string.infoPanelExtra)));
        idle(1000);
        // The wrong answer added five minutes, so after another second the clock reads 24:5x.
        assertTrue(text(R.id.tool_timer), text(R.id.tool_timer).startsWith("24:5"));
        for (int n = 2; n <= 3; n++) {
            cell(n).findViewById(R.id.number_cell_big_bg).performClick();
            idle(100);
            answer(wrong(n));
        }
        // Three wrong answers in total: the first gives 25 questions, the second 30, and the third
        // adds none because 30 is the limit.
        assertEquals(30, ticket().getCountQuestions());
        cell(26).findViewById(R.id.number_cell_big_bg).performClick();
        idle(100);
        assertEquals(26, page());
        // Question 26 is one of the added questions, and its page shows that question's own text.
        assertEquals(ticket().getQuestionData(26).quest_text, ((TextView) pageView(26).findViewById(R.id.ticket_cell_question_textview)).getText().toString());
        assertEquals(30, ((LinearLayout) view(R.id.numbers_view_stack_view)).getChildCount());

        // time out ends the exam: unanswered questions count as errors
        ticket().setTimer(1);
        idle(1100);
        EndTestDialog end = dialog(EndTestDialog.class);
        assertNotNull(end);
        assertEquals(activity.getString(R.string.menuEndTestTitleExam), dialogText(end, R.id.endtest_menu_title));
        assertEquals("0", dialogText(end, R.id.endtest_menu_count_true));
        // The three wrong answers and the 27 unanswered questions all count as errors: 0 true and
        // 30 errors.
        assertEquals("30", dialogText(end, R.id.endtest_menu_count_errors));
        assertEquals(View.GONE, end.findViewById(R.id.endtest_menu_button_add_to_favorites).getVisibility());
        // Exam results are saved under ticket 0, with all 30 questions counted.
        assertEquals("30", AppM.shared().getTicketStatistics(activity, 0).objectForKey("count").toString());
    }

    @Test
    public void pauseFavouritesExitThenContinue() {
        start();
        openTest(3);
        int bad = wrong(1);
        answer(bad);
        click(R.id.float_button_next);
        idle(100);
        assertEquals(2, page());

        pressBack();
        PauseDialog pause = dialog(PauseDialog.class);
        assertNotNull(pause);
        pause.findViewById(R.id.pause_menu_button_add_to_favorites).performClick();
        assertTrue(AppM.shared().isTicketInFavorites(activity, 3));
        assertEquals(activity.getString(R.string.toastAddToFavorites), ShadowToast.getTextOfLatestToast());
        // Adding to favourites swaps in the remove button on the still-open dialog, and removing
        // swaps it back.
        assertEquals(View.VISIBLE, pause.findViewById(R.id.pause_menu_button_remove_from_favorites).getVisibility());
        pause.findViewById(R.id.pause_menu_button_remove_from_favorites).performClick();
        assertFalse(AppM.shared().isTicketInFavorites(activity, 3));
        assertEquals(View.VISIBLE, pause.findViewById(R.id.pause_menu_button_add_to_favorites).getVisibility());
        pause.findViewById(R.id.pause_menu_button_continue).performClick();
        idle(0);
        assertNull(dialog(PauseDialog.class));

        pressBack();
        dialog(PauseDialog.class).findViewById(R.id.pause_menu_button_exit).performClick();
        idle(100);
        // Exiting from the pause dialog goes back to the menu, where Continue now has a saved test
        // to open.
        assertTrue(shown(R.id.mainButtonContinue));

        AppM.destroy();
        click(R.id.mainButtonContinue);
        idle(100);
        assertEquals("Ticket 3", text(R.id.info_panel_textview));
        // After destroy, Continue rebuilds the test from what was saved: ticket 3, on question 2,
        // with the wrong reply on question 1 still selected and coloured.
        assertEquals(2, page());
        assertEquals(activity.getColor(R.color.numberCellTextError), cellColor(1));
        assertEquals(activity.getColor(R.color.numberCellTextNormal), cellColor(2));
        assertEquals(bad, ticket().getQuestionData(1).selected_answer);
        assertEquals(activity.getColor(R.color.ticketReplyBGError), replyColor(1, bad));
    }

    @Test
    public void pictureZoomClosesOnTapAndBack() {
        start();
        int n = 1;
        while (AppM.shared().getQuestionData(activity, 1, n).img.isEmpty()) n++;
        openTest(1);
        cell(n).findViewById(R.id.number_cell_big_bg).performClick();
        idle(100);
        ViewGroup zoomParent = view(R.id.zoom_view_parent);

        TicketCellImage image = child(pageView(n), TicketCellImage.class);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(((ImageView) image.findViewById(R.id.ticket_cell_image_imageview)).getDrawable());
        image.performClick();
        idle(0);
        ZoomImageView zoom = child(zoomParent, ZoomImageView.class);
        assertNotNull(zoom);
        assertNotNull(((ImageView) zoom.findViewById(R.id.zoom_image_imageview)).getDrawable());
        zoom.performClick();
        idle(0);
        // Tapping the zoomed picture removes it from zoom_view_parent.
        assertEquals(0, zoomParent.getChildCount());

        image.performClick();
        idle(0);
        pressBack();
        // With the zoom open, back only closes the zoom and does not open the pause dialog.
        assertEquals(0, zoomParent.getChildCount());
        assertNull(dialog(PauseDialog.class));
    }
}
