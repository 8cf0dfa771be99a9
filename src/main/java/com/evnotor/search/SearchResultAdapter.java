/*
 * Fills a RecyclerView with search results using three kinds of row, chosen from flags on each
 * SearchItem: a government row, a native ad row and an ordinary result row. setItems replaces the
 * whole list and redraws it. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills ad and result rows. Government rows are left just as
 * they were inflated. Result rows report taps through searchResultViewListener. That field is read
 * when a holder is created, so it must be set before the rows appear.
 */
package com.evnotor.search;

import abcr.ads.AdsControl;
import abcr.ads.view.AdNativeRecyclerHolder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.element.GovernmentView;
import com.example.adscontrol.R;
import com.miratra.Extensions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SearchResultAdapter() {
    }

    private final List<SearchItem> itemsList = new ArrayList<>();
    /**
     * The items are copied into the adapter's own list, so later changes to the passed collection
     * show only after another setItems call.
     */
    void setItems(Collection<SearchItem> items) {
        itemsList.clear();
        itemsList.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Each holder keeps the listener it was given at creation, so changing this field later
     * affects only new holders.
     */
    public SearchResultView.SearchResultViewListener searchResultViewListener = null;
    private AdsControl adsM = null;
    public void setAdsM(AdsControl _adsM) {
        adsM = _adsM;
    }

    /**
     * Passed to every native ad bind together with adsM.
     */
    private final float delay_ads_native = 0.5f;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 1 is an ad, 2 is a government row, and any other
        // value is a result row.
        if (viewType == 1)
        {
            View view_ad = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_native_item_view, parent, false);
            return new AdNativeRecyclerHolder(view_ad);
        }
        else if (viewType == 2) {
            View view_gov = LayoutInflater.from(parent.getContext()).inflate(com.evnotor.R.layout.government_view, parent, false);
            return new GovernmentView.GovernmentViewHolder(view_gov);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.evnotor.R.layout.search_result_item, parent, false);
            return new SearchResultHolder(view, searchResultViewListener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (itemsList.get(position).native_ad)
        {
            //наполняем нативную ячейку сведениями
            ((AdNativeRecyclerHolder) holder).bind(delay_ads_native, adsM);
        }
        else {
            // Government rows carry no data, so they are skipped here.
            if (!itemsList.get(position).government)
                ((SearchResultHolder) holder).bind(itemsList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The government flag is tested first, so an item with both flags becomes a government
        // row.
        if (itemsList.get(position).government)
            return 2;
        else if (itemsList.get(position).native_ad)
            return 1;
        else
            return 0;
    }

    static class SearchResultHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bind and read by the click listener, so a tap reports the item last bound to this
         * recycled holder.
         */
        private SearchItem item;

        private final View view;

        private final ImageView image;

        private final TextView ticket;
        private final TextView question_num;
        private final TextView question_text;
        private final View line_space_non_image;
        private final View line_text_q_margin;

        SearchResultHolder(View _view, SearchResultView.SearchResultViewListener listener) {
            super(_view);
            view = _view;

            image = view.findViewById(com.evnotor.R.id.image);
            ticket = _view.findViewById(com.evnotor.R.id.text_ticket);
            question_num = _view.findViewById(com.evnotor.R.id.text_question);
            question_text = _view.findViewById(com.evnotor.R.id.question);
            line_space_non_image = _view.findViewById(com.evnotor.R.id.line_space_non_image);
            line_text_q_margin = _view.findViewById(com.evnotor.R.id.line_text_q_margin);

            view.setOnClickListener(v -> {
                listener.onClickItem(item.ticket, item.question);
            });
        }

        void bind(SearchItem _item) {
            item = _item;
            ticket.setText(String.valueOf(item.ticket));
            question_num.setText(String.valueOf(item.question));
            question_text.setText(item.text);

            // Images come from the app assets under the "image" folder, named by the item's photo
            // entry. For example, photo "x.jpg" is read from "image/x.jpg".
            String image_path = "image" + File.separator + item.image;
            // With an image, the spacer for image-less rows is hidden and the text margin is
            // shown; without one it is the other way round. This way a recycled row never keeps
            // the layout of the previous item.
            if (Extensions.isAssetExists(image.getContext(), image_path)) {
                image.setVisibility(View.VISIBLE);
                line_space_non_image.setVisibility(View.GONE);
                line_text_q_margin.setVisibility(View.VISIBLE);

                Drawable drawable = null;
                // try-with-resources closes the asset stream. Read errors and out-of-memory errors
                // while decoding are caught, so binding carries on.
                try (InputStream stream = image.getContext().getAssets().open(image_path)) {
                    drawable = Drawable.createFromStream(stream,null);
                    image.setImageDrawable(drawable);
                } catch (IOException | OutOfMemoryError e) {
                }
            }
            else {
                image.setVisibility(View.GONE);
                line_space_non_image.setVisibility(View.VISIBLE);
                line_text_q_margin.setVisibility(View.GONE);
            }
        }
    }
}
