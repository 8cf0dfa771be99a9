/*
 * Shows one question found by search, read-only, with its correct answer marked. The ticket and
 * question numbers are passed as fragment arguments and read in onCreate. onCreateView gets that
 * question's dictionary from SearchM and adds cells to a LinearLayout in this order: image or
 * native ad, question text, answer options, then the clarification hint. The fragment listens to
 * the host activity for ad removal from view creation until onDestroy, and on that event takes the
 * native ad, if one was added, out of its parent. The toolbar title is built from the ticket and
 * question numbers.
 */
package com.evnotor.fragments;

import abcr.ads.AdsControl;
import abcr.ads.control.TempAds_Native_View;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.AppActivity;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.evnotor.MainActivity;
import com.evnotor.R;
import com.evnotor.search.SearchM;
import com.evnotor.test.ticket.TicketCellHint;
import com.evnotor.test.ticket.TicketCellImage;
import com.evnotor.test.ticket.TicketCellQuestion;
import com.evnotor.test.ticket.TicketCellReply;
import com.miratra.Extensions;

import java.io.File;

public class QuestionSearchResultFr extends Fragment {
    
    private static final String ARGUMENT_PAGE_TICKET = "arg_page_ticket";
    private static final String ARGUMENT_PAGE_QUESTION = "arg_page_question";
    /**
     * Default 1 is kept when the fragment was created without arguments; newInstance always sets
     * both.
     */
    private int ticket_num = 1;
    private int question_num = 1;
    
    /**
     * Stays null when the question has a photo or ads are off, so onRemoveAd has nothing to
     * remove.
     */
    private TempAds_Native_View native_view = null;
    
    public static QuestionSearchResultFr newInstance(int ticket_num, int question_num) {
        QuestionSearchResultFr fragment = new QuestionSearchResultFr();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_TICKET, ticket_num);
        arguments.putInt(ARGUMENT_PAGE_QUESTION, question_num);
        fragment.setArguments(arguments);
        return fragment;
    }
    
    public QuestionSearchResultFr() {

    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
            ticket_num = getArguments().getInt(ARGUMENT_PAGE_TICKET);
            question_num = getArguments().getInt(ARGUMENT_PAGE_QUESTION);
        }
    }
    
    @Override
    public Object getReturnTransition() {
        return super.getReturnTransition();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View rootView = inflater.inflate(R.layout.fr_question_search_result, container, false);        
        
        //list:
        final LinearLayout linearLayout = rootView.findViewById(R.id.linear);
        
        if (getActivity() != null)
            ((AppActivity) getActivity()).addCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);
        
        //data:
        final NSDictionary dic = SearchM.getQuestionSearchResult(getContext(), ticket_num, question_num);
        
        //photo:
        final String photo = dic.objectForKey("photo").toJavaObject().toString();
        // The photo name is turned into an asset path: a photo "12.jpg" becomes "image/12.jpg" on
        // Android's "/" separator.
        final String photo_path = "image"+ File.separator+photo;
        // The image cell and the ad share one slot: an ad can only appear when no image asset with
        // that name exists.
        if (Extensions.isAssetExists(getContext(), photo_path)) {
            final TicketCellImage image_view = (TicketCellImage) View.inflate(rootView.getContext(), R.layout.ticket_cell_image, null);
            // Tapping the image hands its asset path to the activity, which opens a zoomed view.
            image_view.setImage(photo_path, (path)->{
                ((MainActivity) getActivity()).OpenZoomImage(path);
            });
        linearLayout.addView(image_view);
        } else {
            //add ad:
            final AdsControl adsControl = ((MainActivity) getActivity()).getAdsM();
            // Only asks for an ad while ads are enabled; getUnifiedNativeAd can return null, in
            // which case the slot stays empty.
            if (adsControl.getEnableAD()) {
                native_view = adsControl.getUnifiedNativeAd(getContext());
                if (native_view != null) {
                    linearLayout.addView(native_view);
                }
            }
        }
        
        //question:
        final String question = dic.objectForKey("question").toJavaObject().toString();
        final TicketCellQuestion question_cell = (TicketCellQuestion) View.inflate(rootView.getContext(), R.layout.ticket_cell_question, null);
        question_cell.setTextQuestion(question);
        linearLayout.addView(question_cell);
        
        //reply:
        final int answer = ((NSNumber) dic.objectForKey("reply_true")).intValue();
            // Options are looked up as keys reply1 to reply10, and missing keys are skipped; each
            // cell keeps its key number i, so with options 1, 2 and 4 present the third cell is
            // numbered 4.
            for (int i = 1; i <= 10; i++) {
                final String key = "reply"+i;
                if (dic.objectForKey(key) != null) {
                    final String reply = dic.objectForKey(key).toString();
                    final TicketCellReply reply_cell = (TicketCellReply) View.inflate(rootView.getContext(), R.layout.ticket_cell_reply, null);
                    reply_cell.setTextReply(reply, i, null);
                    // reply_true holds the number of the correct option; for example, reply_true 2
                    // puts reply2 in state 1 and every other option in state 4.
                    if (i == answer) {
                        reply_cell.setState(1, false);
                    } else {
                        reply_cell.setState(4, false);
                    }
                    // Buttons are turned off so the answers can only be read, not chosen.
                    reply_cell.setEnableButton(false);
                    linearLayout.addView(reply_cell);
                }
            }
        
        //hint:
        final String hint = dic.objectForKey("clarification").toJavaObject().toString();
        final TicketCellHint hint_cell = (TicketCellHint) View.inflate(getContext(), R.layout.ticket_cell_hint, null);
        hint_cell.setTextHint(hint);
        linearLayout.addView(hint_cell);
                
        //set title
        final String title = getResources().getString(R.string.question_search_result_title_ticket)+ ticket_num +" "+ getResources().getString(R.string.question_search_result_title_question)+ question_num;
        ((MainActivity) getActivity()).setToolFragment(MainActivity.TypeFr.question_search_result, title);
        
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        // Unregisters the same listener instance that onCreateView added, so the activity no
        // longer calls into this destroyed fragment.
        if (getActivity() != null)
            ((MainActivity) getActivity()).removeCompleteRemoveAdsChangeViewsListener(removeAdsChangeListener);
        super.onDestroy();
    }
    
    /**
     * Kept as one final field so that adding and removing the listener use the same object; a new
     * method reference each time would not match on removal.
     */
    private final AppActivity.CompleteRemoveAdsChangeViewsListener removeAdsChangeListener = this::onRemoveAd;
    
    private void onRemoveAd() {
        // Removes the ad from the LinearLayout it was added to, leaving the question cells in
        // place.
        if (native_view != null) {
            ((LinearLayout) native_view.getParent()).removeView(native_view);
        }
    }
    
}
