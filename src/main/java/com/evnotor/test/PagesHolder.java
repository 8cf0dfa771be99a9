/*
 * Binds one question page of the pager. Each holder builds a fixed column of cells once: image, an
 * optional ad slot, question text, seven reply cells, a hint button and the hint text. bind then
 * refills that column from the fragment's question data for the page. Holders are recycled across
 * pages, so bind resets the scroll, empties the ad slot and rewires every listener each time. A
 * reply press goes to the fragment and may reveal the hint; then changeCellReplys reads the
 * question data again and repaints every visible reply from its selected and right answer.
 */
package com.evnotor.test;

import abcr.ads.control.TempAds_Native_View;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.AppM;
import com.evnotor.MainActivity;
import com.evnotor.R;
import com.evnotor.data.QuestionData;
import com.evnotor.test.ticket.TicketCellHint;
import com.evnotor.test.ticket.TicketCellHintButton;
import com.evnotor.test.ticket.TicketCellImage;
import com.evnotor.test.ticket.TicketCellQuestion;
import com.evnotor.test.ticket.TicketCellReply;
import com.miratra.Extensions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PagesHolder extends RecyclerView.ViewHolder {
    
    private final TestFr mainFragment;
    
    private final LinearLayout linearList;
    private final ScrollView scrollView;
    
    private final TicketCellQuestion ticketCellQuestion;
    /**
     * The constructor fixes this list at seven cells. bind shows only as many as the question has
     * answers, and since it loops over this list, an eighth or later answer is never shown.
     */
    private final List<TicketCellReply> replyListElement = new ArrayList<>();
    private final TicketCellImage ticketCellImage;
    /**
     * Stays null when ads were disabled at construction time, and every ad step checks for that.
     * When present, it is a container placed between the image and the question.
     */
    private ConstraintLayout native_ad_view = null;
    private final TicketCellHintButton hintButtonElement;
    private final TicketCellHint hintElement;
    
    /**
     * 1-based page number, set by bind from the 0-based adapter position. It is kept so the reply
     * listeners can look up the same question again when they are pressed later.
     */
    private int pageNumber; // real page, from 1 to...
    
    PagesHolder(View itemView, TestFr fragment) {
        super(itemView);
        mainFragment = fragment;
        
        linearList = itemView.findViewById(R.id.pageQuestionsLinearElements);
        scrollView = itemView.findViewById(R.id.pageQuestionsScrollView);
        
        //create objects
        ticketCellImage = (TicketCellImage) View.inflate(linearList.getContext(), R.layout.ticket_cell_image, null);
        linearList.addView(ticketCellImage);
        // The ad container is added only if ads are enabled when the holder is created, so its
        // place in the column is fixed for the holder's lifetime.
        if (((MainActivity) mainFragment.getActivity()).getAdsM().getEnableAD()) {
            native_ad_view = new ConstraintLayout(linearList.getContext());
            native_ad_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearList.addView(native_ad_view);
        }
        ticketCellQuestion = (TicketCellQuestion) View.inflate(linearList.getContext(), R.layout.ticket_cell_question, null);
        linearList.addView(ticketCellQuestion);
        // Seven reply cells are inflated up front and reused; bind hides the unused ones for a
        // question with fewer answers.
        for (int i = 1; i <= 7; i++) {
            TicketCellReply cellElem = (TicketCellReply) View.inflate(linearList.getContext(), R.layout.ticket_cell_reply, null);
            linearList.addView(cellElem);
            replyListElement.add(cellElem);
        }
        hintButtonElement = (TicketCellHintButton) View.inflate(linearList.getContext(), R.layout.ticket_cell_hint_button, null);
        linearList.addView(hintButtonElement);
        hintElement = (TicketCellHint) View.inflate(linearList.getContext(), R.layout.ticket_cell_hint, null);
        linearList.addView(hintElement);
    }
    
    /**
     * Example: adapter position 4 becomes page 5, and question 5's data fills the cells.
     */
    void bind(int pos) {
        pageNumber = pos + 1;
        // A recycled holder keeps the previous page's scroll offset, so the page is reset to the
        // top.
        scrollView.scrollTo(0, 0);
        
        // Any ad view left from the previous bind is detached before deciding whether this page
        // shows one, so ads never pile up in the container.
        QuestionData questionData = mainFragment.getTicketData().getQuestionData(pageNumber);
        
        //remove our native ad before
        removeNativeAd();
        
        //images
        if (questionData.img == null || !Extensions.isAssetExists(linearList.getContext(), "image" + File.separator + questionData.img)) {
            // With no image name, or no asset under the image folder, the image cell is hidden and
            // that space may go to a native ad instead.
            ticketCellImage.setVisibility(View.GONE);
            
            if (native_ad_view != null) {
                TempAds_Native_View unifiedNativeAd = ((MainActivity) mainFragment.getActivity()).getAdsM().getUnifiedNativeAd(linearList.getContext());
                // If no ad view is available, the container stays hidden so the page has no empty
                // gap.
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                    native_ad_view.addView(unifiedNativeAd);
                    native_ad_view.setVisibility(View.VISIBLE);
                } else {
                    native_ad_view.setVisibility(View.GONE);
                }
            }
        } else {
            ticketCellImage.setVisibility(View.VISIBLE);
            TicketCellImage.TicketCellImageListener zoomListener =
                    imagePath -> ((MainActivity) mainFragment.getActivity()).OpenZoomImage(imagePath);
            // The zoom listener hands the image path to the activity, so a tap can open the image
            // enlarged.
            ticketCellImage.setImage("image" + File.separator + questionData.img, zoomListener);
        }
        
        //question and replies - + listeners
        String quest_text = questionData.quest_text;
        ticketCellQuestion.setTextQuestion(quest_text);
        
        // The loop runs over the seven cells, not over the answers. For a question with three
        // answers, cells 0 to 2 get text and cells 3 to 6 are hidden.
        for (int i = 0; i < replyListElement.size(); i++) {
            if (i < questionData.answers.size()) {
                replyListElement.get(i).setVisibility(View.VISIBLE);
                String answer = questionData.answers.get(i);
                
                // Order matters here: the fragment handles the press first, then the optional hint
                // is flagged and shown, and only then are the replies repainted. That way the
                // repaint reads whatever the fragment has stored for the press.
                TicketCellReply.OnClickListener actionButton = cell -> {
                    //do press
                    mainFragment.pressReply(cell.getNumberCell());
                    
                    if (AppM.shared().getHintAfterReply(linearList.getContext())) {
                        mainFragment.getTicketData().changeDataHint();
                        showHint(true);
                    }
                    //need re-fresh views
                    changeCellReplys(true);
                };
                
                // Reply cells get 1-based numbers (i + 1), the same scale as the selected and
                // right answer values that changeCellReplys compares against.
                replyListElement.get(i).setTextReply(answer, i + 1, actionButton);
            } else {
                replyListElement.get(i).setVisibility(View.GONE);
            }
        }
        // Rebuilt on every bind so the hint button acts on the current page's data, not on a page
        // the holder showed before.
        TicketCellHintButton.OnClickListener actionButton = () -> {
            //do press
            mainFragment.getTicketData().changeDataHint();
            showHint(true);
        };
        hintButtonElement.createObject(actionButton);
        hintElement.setTextHint(questionData.hint_text);
        // The initial hint state comes from the stored flag. Replies are drawn with pressAnswerNow
        // false, since nothing was just pressed.
        showHint(questionData.hint_enable);
        changeCellReplys(false);
    }
    
    /**
     * Once selected_answer is above zero, every visible reply is locked. Example: with selected 3
     * and right 2, cell 3 gets state 0, cell 2 gets state 1 and the rest get 4; if selected and
     * right were both 3, cell 3 would get 2. With no choice yet, every reply gets 4 and stays
     * clickable only while the test is not finished.
     */
    private void changeCellReplys(boolean pressAnswerNow) {
        QuestionData qd = mainFragment.getTicketData().getQuestionData(pageNumber);
        boolean enableAnswer = !mainFragment.getTicketData().getTestFinished();
        int selectedAnswer = qd.selected_answer;
        int rightAnswer = qd.right_answer;
        for (TicketCellReply reply : replyListElement) {
            // Hidden cells stand for answers the question lacks and are skipped.
            if (reply.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (selectedAnswer > 0) {
                //have been pressed some reply already!
                reply.setEnableButton(false);
                if (reply.getNumberCell() == selectedAnswer) {
                    //was pressed same reply = select cell
                    if (reply.getNumberCell() == rightAnswer) {
                        //selected - right answer
                        reply.setState(2, pressAnswerNow);
                    } else {
                        //selected - wrong answer
                        reply.setState(0, pressAnswerNow);
                    }
                } else {
                    //has been pressed another reply - to do simple cell
                    if (reply.getNumberCell() == rightAnswer) {
                        //right - bcs it's helps to know information
                        reply.setState(1, pressAnswerNow);
                    } else {
                        //notselected - wrong
                        reply.setState(4, pressAnswerNow);
                    }
                }
            } else {
                //nothing pressed still - all empty
                reply.setState(4, pressAnswerNow);
                reply.setEnableButton(enableAnswer);
            }
        }
    }
    
    /**
     * After each call, exactly one of the hint button and the hint text is visible.
     */
    private void showHint(boolean show) {
        if (show) {
            hintButtonElement.setVisibility(View.GONE);
            hintElement.setVisibility(View.VISIBLE);
        } else {
            hintElement.setVisibility(View.GONE);
            hintButtonElement.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Clears the ad container for reuse: it is hidden, and each of its children is removed from
     * its parent.
     */
    private void removeNativeAd() {
        if (native_ad_view != null) {
            native_ad_view.setVisibility(View.GONE);
            List<View> listChild = getAllChildren(native_ad_view);
            if (listChild.size() > 0) {
                // Removal walks a separate list rather than the container's live child indexes,
                // which shift down as each child goes.
                for (View child_view : listChild) {
                    ((ViewGroup) child_view.getParent()).removeView(child_view);
                }
            }
        }
    }
    
    /**
     * Collects only the direct children into a new list; a view that is not a ViewGroup gives an
     * empty list.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            return new ArrayList<>();
        }
        
        ArrayList<View> result = new ArrayList<>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            result.add(child);
        }
        return result;
    }
    
}
