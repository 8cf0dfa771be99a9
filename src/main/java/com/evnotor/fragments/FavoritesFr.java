/*
 * Shows the tickets the user has marked as favourites in a one-column list and opens a tapped
 * ticket's test through the host MainActivity. When the view is created, ticket numbers 1 to 40
 * are checked against the favourites store held by AppM; each favourite becomes a row, and if
 * there is at least one, a government notice row with number 0 is added at the end. An empty
 * result shows a placeholder view instead of the list. The isActive flag is set in onResume and
 * cleared by the first tap, so only one ticket opens per resume. pressRemoveItem rebuilds the rows
 * from the store.
 */
package com.evnotor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.AppM;
import com.evnotor.MainActivity;
import com.evnotor.R;
import com.evnotor.list.ItemList;
import com.evnotor.list.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFr extends Fragment {
    
    private ListAdapter listAdapter;
    private ConstraintLayout emptyView;

    /**
     * Starts false and becomes true only in onResume, so taps before the first resume open
     * nothing.
     */
    private boolean isActive;
    
    public static FavoritesFr newInstance() {
        FavoritesFr fragment = new FavoritesFr();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
    
    public FavoritesFr() {
        // Stays null until onCreateView creates the adapter; reloadListView checks this so it does
        // nothing if called earlier.
        listAdapter = null;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        setHasOptionsMenu(false);
    }
    
    @Override
    public Object getReturnTransition() {
        return super.getReturnTransition();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        final View rootView = inflater.inflate(R.layout.fr_favorites, container, false);
        emptyView = rootView.findViewById(R.id.favoritesEmptyList);
        
        final RecyclerView recyclerView;
        //RecyclerView init + adapters:
        recyclerView = rootView.findViewById(R.id.favorites_recycler);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        listAdapter = ListAdapter.create(this);
        //open a ticket only once until the fragment is resumed again
        listAdapter.addItemClickListener((pos)->{
            // Checking and clearing the flag before switching fragments stops a fast double tap
            // from opening the test twice.
            if (isActive) {
                isActive = false;
                if (getActivity() != null)
                    ((MainActivity) getActivity()).setFragment(MainActivity.TypeFr.test, pos, 0);
            }
        });
        recyclerView.setAdapter(listAdapter);
        
        // Fills the list at once, so the placeholder's visibility is correct before the fragment
        // is shown.
        reloadListView();

        if (getActivity() != null)
            ((MainActivity) getActivity()).setToolFragment(MainActivity.TypeFr.favorites, "");
        
        return rootView;
    }

    private void reloadListView() {
        if (listAdapter != null) {
            final List<ItemList> list = getListData();
            listAdapter.setItems(list);
            // The placeholder is shown only when there are no favourite tickets, because
            // getListData adds the government row only when the list already has entries.
            if (list.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }
    
    private List<ItemList> getListData() {
        
        final List<ItemList> list = new ArrayList<>();
        // Tickets are numbered 1 to 40 here; a favourite stored under any other number is never
        // shown.
        for (int i = 1; i <= 40; i++) {
            boolean isFavorit = AppM.shared().isTicketInFavorites(getContext(), i);
            if (isFavorit) {
                final ItemList item = new ItemList(i);
                list.add(item);
            }
        }
        
        // For example, favourites 3 and 17 give rows 3, 17 and then the government row 0, three
        // items in all; with no favourites the list stays empty.
        if (!list.isEmpty()) {
            final ItemList item = new ItemList(0);
            item.government = true;
            list.add(item);            
        }
        
        return list;
    }

    /**
     * Reloads from the store instead of removing one row, so the list and the placeholder both
     * match the stored favourites again.
     */
    public void pressRemoveItem() {
        reloadListView();
    }

}
