/*
 * Holds only a question count and the fragment; each holder receives the fragment at creation and
 * builds its page from the position in bind.
 */
package com.evnotor.test;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotor.R;

/**
 * One page per question of the fragment's ticket.
 */
public class PagesAdapter extends RecyclerView.Adapter<PagesHolder> {

    private TestFr mainFragment = null;
    private int countQuestions = 0;

    public PagesAdapter() {
    }

    public void setMainFragment(TestFr fragment) {
        mainFragment = fragment;
    }

    /**
     * Notifies only when the count changes, so setting the same count keeps the pages.
     */
    public void setCountQuestions(int count) {
        if (count != countQuestions) {
            countQuestions = count;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public PagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_page_question_fragment, parent, false);
        // Holders get the fragment that is current at creation, so setMainFragment must come
        // before the first page is built.
        return new PagesHolder(view, mainFragment);
    }

    @Override
    public void onBindViewHolder(@NonNull PagesHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return countQuestions;
    }
}
