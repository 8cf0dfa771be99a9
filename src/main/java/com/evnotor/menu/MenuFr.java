/*
 * Builds the main menu. Each button gets its text and an action that asks MainActivity to switch
 * fragments, and the Continue button is enabled only for an unfinished saved ticket. The search
 * results view is wired to the scroll view it covers, the toolbar search field and the ad control.
 */
package com.evnotor.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnotor.AppM;
import com.evnotor.MainActivity;
import com.evnotor.R;
import com.evnotor.search.SearchResultView;
import com.evnotor.test.TestFr;
import com.evnotor.test.ticket.TicketData;

import java.util.Random;

/**
 * Main menu: five buttons and the search results that replace them while the toolbar query is
 * non-empty.
 */
public class MenuFr extends Fragment {

    public static MenuFr newInstance() {
        MenuFr fragment = new MenuFr();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_menu, container, false);
        // getActivity is cast to MainActivity, and every button action uses it when tapped.
        final MainActivity activity = (MainActivity) getActivity();

        setButton(rootView, R.id.mainButtonTickets, R.string.mainButtonTickets,
                () -> activity.setFragment(MainActivity.TypeFr.list, 0, 0));
        // The same argument slot takes a ticket number for the random button and a TestFr mode
        // constant here.
        setButton(rootView, R.id.mainButtonExam, R.string.mainButtonExam,
                () -> activity.setFragment(MainActivity.TypeFr.test, TestFr.TEST_TYPE_EXAM, 0));
        MainMenuButton buttonContinue = setButton(rootView, R.id.mainButtonContinue, R.string.mainButtonContinue,
                () -> activity.setFragment(MainActivity.TypeFr.test, TestFr.TEST_TYPE_CONTINUE, 0));
        setButton(rootView, R.id.mainButtonFavorites, R.string.mainButtonFavorites,
                () -> activity.setFragment(MainActivity.TypeFr.favorites, 0, 0));
        // nextInt(40) gives 0 to 39, so the ticket is 1 to 40, the same range ListFr lists.
        setButton(rootView, R.id.mainButtonRandom, R.string.mainButtonRandom,
                () -> activity.setFragment(MainActivity.TypeFr.test, new Random().nextInt(40) + 1, 0));

        // Continue works only while a saved ticket is still unfinished.
        TicketData continueTicket = AppM.shared().getContinueTicket(activity);
        buttonContinue.setEnable(continueTicket != null && !continueTicket.test_is_finished);

        SearchResultView searchResultView = rootView.findViewById(R.id.main_search_results_view);
        // A search hit opens the question search fragment with both its ticket and question
        // numbers.
        searchResultView.createView(rootView.findViewById(R.id.mainScrollView), activity.GetToolSearchView(),
                (ticket, question) -> activity.setFragment(MainActivity.TypeFr.question_search_result, ticket, question),
                activity.getAdsM());

        activity.setToolFragment(MainActivity.TypeFr.menu, "");
        return rootView;
    }

    /**
     * Returns the button so callers can adjust it further, as is done for the Continue button's
     * enable state.
     */
    private MainMenuButton setButton(View rootView, int id, int text, MainMenuButton.MainMenuButtonClickListener listener) {
        MainMenuButton button = rootView.findViewById(id);
        button.setText(getString(text));
        button.setClickListener(listener);
        return button;
    }
}
