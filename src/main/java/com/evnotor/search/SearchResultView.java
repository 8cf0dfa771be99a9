/*
 * Shows search results in place of the main scroll content while a query is typed. createView
 * connects a one-column RecyclerView to a new SearchResultAdapter and hooks the SearchView, so
 * each text change or submit calls reloadData. reloadData swaps visibility between this view and
 * the main ScrollView and runs the search. It appends a government row after non-empty results and
 * toggles the empty-state layout.
 */
package com.evnotor.search;

import abcr.ads.AdsControl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.R;

import java.util.List;

public class SearchResultView extends ConstraintLayout {
    private ScrollView mainScrollView;

    public SearchResultView(Context context) {
        super(context);
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface SearchResultViewListener {
        public void onClickItem(int numTicket, int numQuestion);
    }

    private ConstraintLayout empty;
    private SearchResultAdapter adapter;

    /**
     * Must run before any query arrives, because reloadData uses mainScrollView, empty and
     * adapter, which are set here. Any query already in searchView is searched at once, so
     * restored text shows its results.
     */
    public void createView(ScrollView _mainScrollView, SearchView searchView, SearchResultViewListener _searchResultViewListener, AdsControl _adsM) {
        mainScrollView = _mainScrollView;

        empty = findViewById(R.id.emptyList);
        RecyclerView recyclerView = findViewById(R.id.search_result_recycler);

        // A span count of 1 turns the grid into a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter();
        adapter.setAdsM(_adsM);
        adapter.searchResultViewListener = _searchResultViewListener;
        recyclerView.setAdapter(adapter);

        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    reloadData(query);
                    searchView.clearFocus();
                    return false; // false пусть searchView обработает дальше
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    reloadData(newText);
                    return false;
                }
            });
            if (searchView.getQuery().length() > 0) {
                reloadData(String.valueOf(searchView.getQuery()));
            }
        }
    }

    private void reloadData(String text_search) {
        // An empty query hides this view and brings back the main content, but leaves the
        // adapter's items as they were.
        if (!text_search.isEmpty()) {
            if (mainScrollView.getVisibility() != GONE)
                mainScrollView.setVisibility(GONE);
            if (getVisibility() != VISIBLE)
                setVisibility(VISIBLE);

            List<SearchItem> arrResult = SearchM.getResult(getContext(), text_search);
            // The government row is added only after real results, so an empty list still means no
            // matches and shows the empty layout.
            if (!arrResult.isEmpty()) {
                SearchItem g = new SearchItem();
                g.government = true;
                arrResult.add(g);
            }
            adapter.setItems(arrResult);

            if (!arrResult.isEmpty()) {
                empty.setVisibility(GONE);
            } else {
                empty.setVisibility(VISIBLE);
            }
        } else {
            if (mainScrollView.getVisibility() != VISIBLE)
                mainScrollView.setVisibility(VISIBLE);
            if (getVisibility() != GONE)
                setVisibility(GONE);
        }
    }
}
