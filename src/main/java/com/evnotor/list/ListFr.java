/*
 * Builds the ticket list screen: forty ticket rows, native ad rows inserted at positions chosen by
 * the activity's ad control, then the government row, all handed to a single-column adapter. A tap
 * opens the test fragment for that ticket, gated by isActive.
 */
package com.evnotor.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.MainActivity;
import com.evnotor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists tickets 1 to 40 with native ad rows between them and the government row last.
 */
public class ListFr extends Fragment {

    /**
     * False until onResume, so a ticket opens only once per resume.
     */
    private boolean isActive;

    public static ListFr newInstance() {
        ListFr fragment = new ListFr();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fr_list, container, false);
        // The host must be MainActivity; the cast fails otherwise.
        final MainActivity activity = (MainActivity) getActivity();

        final RecyclerView recyclerView = rootView.findViewById(R.id.list_recycler);
        // A one-column grid, so each row spans the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        final ListAdapter listAdapter = ListAdapter.create(null);
        listAdapter.setAdsM(activity.getAdsM());
        listAdapter.addItemClickListener((ticket) -> {
            if (isActive) {
                isActive = false;
                activity.setFragment(MainActivity.TypeFr.test, ticket, 0);
            }
        });
        recyclerView.setAdapter(listAdapter);

        final List<ItemList> list = new ArrayList<>();
        for (int i = 1; i <= 40; i++) list.add(new ItemList(i));
        // Positions are ascending and already count the ads placed before them.
        for (int position : activity.getAdsM().shuffleADS(list.size())) {
            final ItemList ad = new ItemList(0);
            ad.native_ad = true;
            // Inserting in ascending order keeps later positions valid, because each insert shifts
            // only the rows after it.
            list.add(position, ad);
        }
        final ItemList government = new ItemList(0);
        government.government = true;
        // Added after the ads so the government row is always last.
        list.add(government);
        listAdapter.setItems(list);

        activity.setToolFragment(MainActivity.TypeFr.list, "");
        return rootView;
    }
}
