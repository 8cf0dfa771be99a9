/*
 * RecyclerView adapter that shows a list of ticket rows mixed with native-ad rows and government
 * rows, all drawn from one item list that setItems replaces wholesale. getItemViewType turns each
 * item's government and native_ad flags into a view type (2, 1 or 0), onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder binds ticket and ad rows and leaves government rows as
 * inflated. Each ticket row shows its id, a win/count progress bar from AppM statistics and one
 * favorites button. The FavoritesFr given to create decides which favorites button a row shows,
 * and row taps pass the ticket id to the listener set by addItemClickListener.
 */
package com.evnotor.list;

import abcr.ads.AdsControl;
import abcr.ads.view.AdNativeRecyclerHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.evnotor.AppM;
import com.evnotor.element.GovernmentView;
import com.evnotor.fragments.FavoritesFr;
import com.example.adscontrol.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position the RecyclerView asks about; only setItems changes it.
     */
    private final List<ItemList> itemsList = new ArrayList<>();
    /**
     * Stays null unless set through create; when non-null, every ticket row shows the
     * favorites-list remove button and tells this fragment when it is pressed.
     */
    private FavoritesFr favoritesFragment = null;
    private AdsControl adsM = null;

    /**
     * Factory for the favorites screen; passing null gives the same adapter as the plain
     * constructor.
     */
    public static ListAdapter create(FavoritesFr favoritesFragment) {
        ListAdapter adapter = new ListAdapter();
        adapter.favoritesFragment = favoritesFragment;
        return adapter;
    }

    /**
     * Copies the collection's elements into the adapter's own list, so the caller's collection is
     * not kept, then rebinds every row.
     */
    public void setItems(Collection<ItemList> itemList) {
        itemsList.clear();
        itemsList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Must be set before ad rows bind, because onBindViewHolder hands this field to the ad holder
     * as it is at that moment.
     */
    public void setAdsM(AdsControl ads) {
        adsM = ads;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type numbers come from getItemViewType: 1 is a native ad, 2 a government row,
        // anything else a ticket row.
        if (viewType == 1) { // Ads
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_native_item_view, parent, false);
            return new AdNativeRecyclerHolder(view);
        }
        if (viewType == 2) { // Government
            View view = LayoutInflater.from(parent.getContext()).inflate(com.evnotor.R.layout.government_view, parent, false);
            return new GovernmentView.GovernmentViewHolder(view);
        }
        // Default
        View view = LayoutInflater.from(parent.getContext()).inflate(com.evnotor.R.layout.list_recycler_item, parent, false);
        // The holder keeps this adapter's favoritesFragment, so a later change to that field does
        // not reach holders already created.
        return new ListHolder(view, favoritesFragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Needs the !government test because getItemViewType gives government priority; an item
        // with both flags gets a GovernmentViewHolder, and casting that to AdNativeRecyclerHolder
        // would throw ClassCastException.
        if (itemsList.get(position).native_ad && !itemsList.get(position).government) {
            ((AdNativeRecyclerHolder) holder).bind(delay_ads_native, adsM);
            return;
        }
        // Government rows get no binding here, and returning also keeps the ListHolder cast below
        // from failing on them.
        if(itemsList.get(position).government) {
            return;
        }
        ((ListAdapter.ListHolder) holder).bind(itemsList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before native_ad, so an item with both flags is shown as a government row.
        if (itemsList.get(position).government) { // Government
            return 2;
        }
        if (itemsList.get(position).native_ad) { // Ads
            return 1;
        }
        return 0; // Default
    }

    /**
     * Non-static inner class so its click lambda can read the adapter's listener field at click
     * time; a listener added after the rows were created still gets clicks.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        private final TextView ticket;
        /**
         * Replaced by each bind, so a recycled holder's click handlers and favorites buttons
         * always act on the item currently shown.
         */
        private ItemList item;
        private final FavoritesFr favoritesFragment;
        private final ConstraintLayout progressCorner;
        private final ProgressBar progressBar;
        private final ImageView favoritesAdd;
        private final ImageView favoritesRemove;
        private final ImageView favoritesRemove_favorites_list;

        ListHolder(View itemView, FavoritesFr favoritesFragment_) {
            super(itemView);
            ticket = itemView.findViewById(com.evnotor.R.id.nameItemList);
            favoritesFragment = favoritesFragment_;

            // Taps are ignored while no listener is registered.
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(item.getIDCell());
            });

            progressCorner = itemView.findViewById(com.evnotor.R.id.progressBarCornerItemList);
            progressBar = itemView.findViewById(com.evnotor.R.id.progressBarItemList);

            favoritesAdd = itemView.findViewById(com.evnotor.R.id.buttonAddFavoritesItemList);
            favoritesRemove = itemView.findViewById(com.evnotor.R.id.buttonFavoritesRemoveItemList);
            favoritesRemove_favorites_list = itemView.findViewById(com.evnotor.R.id.buttonFavoritesRemove2ItemList);

            // One handler is shared by all three buttons and branches on the clicked view's id; at
            // most one branch runs per tap.
            View.OnClickListener favorite = v -> {
                if (v.getId() == com.evnotor.R.id.buttonAddFavoritesItemList) { // From Add to Remove
                    AppM.shared().addTicketToFavorites(ticket.getContext(), item.getIDCell());
                    Toast.makeText(ticket.getContext(), com.evnotor.R.string.toastAddToFavorites, Toast.LENGTH_SHORT).show();
                }
                if (v.getId() == com.evnotor.R.id.buttonFavoritesRemoveItemList) { // From Remove to Add
                    AppM.shared().removeTicketFromFavorites(ticket.getContext(), item.getIDCell());
                    Toast.makeText(ticket.getContext(), com.evnotor.R.string.toastRemoveFromFavorites, Toast.LENGTH_SHORT).show();
                }
                if (v.getId() == com.evnotor.R.id.buttonFavoritesRemove2ItemList) { // From Remove to Add
                    AppM.shared().removeTicketFromFavorites(ticket.getContext(), item.getIDCell());
                    Toast.makeText(ticket.getContext(), com.evnotor.R.string.toastRemoveFromFavorites, Toast.LENGTH_SHORT).show();
                    // Only the favorites-list button tells the fragment, since only that screen
                    // passes a fragment in.
                    if (favoritesFragment != null)
                        favoritesFragment.pressRemoveItem();
                }
                // Re-reads favorites state after the change, so the add and remove buttons swap at
                // once without a rebind.
                showFavoritesButtons();
            };
            favoritesAdd.setOnClickListener(favorite);
            favoritesRemove.setOnClickListener(favorite);
            favoritesRemove_favorites_list.setOnClickListener(favorite);
        }

        void bind(ItemList itemList) {
            item = itemList;
            // Id followed by a space and the localized label, e.g. id 12 gives "12 " plus the
            // listItemTicket string.
            String text = itemList.getIDCell() + " " + ticket.getContext().getResources().getString(com.evnotor.R.string.listItemTicket);
            ticket.setText(text);

            NSDictionary statistics = AppM.shared().getTicketStatistics(ticket.getContext(), itemList.getIDCell());
            // The statistics dictionary must hold NSNumber entries under "count" and "true"; a
            // missing key or another type fails here.
            int count = ((NSNumber) statistics.objectForKey("count")).intValue();
            int win = ((NSNumber) statistics.objectForKey("true")).intValue();

            if(count != 0) {
                progressCorner.setBackgroundColor(ContextCompat.getColor(ticket.getContext(), com.evnotor.R.color.listItemProgressBarCornerEnable));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(ticket.getContext(), com.evnotor.R.drawable.list_item_progress_bar_enable));
                // Zeroing max and progress first starts the bar from a known state, whatever a
                // recycled row held before; e.g. count 5 and win 3 leave the bar 3/5 full.
                progressBar.setMax(0);
                progressBar.setProgress(0);
                progressBar.setMax(count);
                progressBar.setProgress(win);
            } else {
                progressCorner.setBackgroundColor(ContextCompat.getColor(ticket.getContext(), com.evnotor.R.color.listItemProgressBarCornerDisable));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(ticket.getContext(), com.evnotor.R.drawable.list_item_progress_bar_disable));
                progressBar.setMax(0);
                progressBar.setProgress(0);
                // With no counted results the disabled style is drawn half full, 1 of 2.
                progressBar.setMax(2);
                progressBar.setProgress(1);
            }

            showFavoritesButtons();
        }

        /**
         * Exactly one of the three favorites buttons is visible after each call: the
         * favorites-list remove button on the favorites screen, otherwise remove or add depending
         * on whether the ticket is already a favorite.
         */
        private void showFavoritesButtons() {
            if (favoritesFragment != null) {
                favoritesRemove_favorites_list.setVisibility(View.VISIBLE);
                favoritesRemove.setVisibility(View.GONE);
                favoritesAdd.setVisibility(View.GONE);
            } else {
                favoritesRemove_favorites_list.setVisibility(View.GONE);
                if (AppM.shared().isTicketInFavorites(ticket.getContext(), item.getIDCell())) {
                    favoritesRemove.setVisibility(View.VISIBLE);
                    favoritesAdd.setVisibility(View.GONE);
                } else {
                    favoritesRemove.setVisibility(View.GONE);
                    favoritesAdd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Delay passed unchanged to every native-ad holder's bind.
     */
    private final float delay_ads_native = 0.5f;

    // Listener
    public interface ListAdapterListener {
        void onItemClick(int ticketID);
    }

    /**
     * Only one listener is held; addItemClickListener replaces it rather than adding another.
     */
    private ListAdapterListener listener = null;

    public void addItemClickListener(ListAdapterListener _listener) {
        listener = _listener;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only ad holders get the recycle callback; ticket and government holders need no cleanup
        // here.
        if (holder instanceof AdNativeRecyclerHolder) {
            ((AdNativeRecyclerHolder) holder).onRecycled();
        }
    }
}
