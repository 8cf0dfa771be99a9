/*
 * Builds one NumberCellView per entry inside an inflated horizontal row, keeps them in cells in
 * list order, and forwards taps through listenerView. updateReply and updateSelect then change
 * cells in place, and updateSelect can scroll the row to center the chosen cell.
 */
package com.evnotor.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evnotor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of question numbers in the toolbar. createView must run before the update methods.
 */
public class NumbersView extends FrameLayout {
    public NumbersView(Context context) {
        super(context);
    }

    public NumbersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface NumbersViewListener {
        void pressNumber(int position);
    }
    public NumbersViewListener listenerView;

    private LinearLayout stackView;
    private final List<NumberCellView> cells = new ArrayList<>();
    /**
     * Kept so cells rebuilt by updateList receive the current selection.
     */
    private int selected = 0;

    public void createView() {
        View.inflate(getContext(), R.layout.test_numbers_view, this);
        stackView = findViewById(R.id.numbers_view_stack_view);
    }

    public void updateList(List<NumberViewData> list) {
        // Clearing both first means repeated calls replace the row instead of adding to it.
        stackView.removeAllViews();
        cells.clear();
        for (NumberViewData data : list) {
            // The cell layout's root must be a NumberCellView, otherwise the cast fails.
            NumberCellView cell = (NumberCellView) View.inflate(getContext(), R.layout.test_number_cell_view, null);
            cell.setNumElement(data.num);
            cell.setState(data.state);
            cell.setSelect(selected);
            cell.listenerCell = num -> {
                if (listenerView != null) listenerView.pressNumber(num);
            };
            stackView.addView(cell);
            cells.add(cell);
        }
    }

    public void updateReply(List<NumberViewData> list) {
        // Stops at the shorter list: for example, 20 states for 18 cells update 18.
        for (int i = 0; i < list.size() && i < cells.size(); i++)
            cells.get(i).setState(list.get(i).state);
    }

    /**
     * position is 1-based. Centering scrolls the row after layout so the selected cell is in view.
     */
    public void updateSelect(int position, boolean centering) {
        selected = position;
        for (NumberCellView cell : cells) cell.setSelect(position);

        if (centering && position >= 1 && position <= cells.size()) {
            NumberCellView cell = cells.get(position - 1);
            // Assumes the row's parent in the inflated layout is a HorizontalScrollView.
            HorizontalScrollView scrollView = (HorizontalScrollView) stackView.getParent();
            // Posting waits for layout so the cell's position and width are measured. For example,
            // left 300, width 100 and a 400-wide view scroll to 150, centring the cell. Negative
            // targets near the start are clamped by the scroll view.
            scrollView.post(() -> scrollView.smoothScrollTo(cell.getLeft() + cell.getWidth() / 2 - scrollView.getWidth() / 2, 0));
        }
    }
}
