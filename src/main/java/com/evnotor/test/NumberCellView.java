/*
 * Draws one numbered cell for moving between questions. The number is drawn in a text colour
 * chosen by state, and a small background marks the selected cell. Its click area reports the
 * cell's number to listenerCell. setNumElement finds the child views and must run before setSelect
 * or setState, which use them.
 */
package com.evnotor.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnotor.R;

public class NumberCellView extends ConstraintLayout {
    public NumberCellView(Context context) {
        super(context);
    }

    public NumberCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int numElement = 0;
    /**
     * -1 matches none of the states, so the first setState call always applies its colour.
     */
    private int stateElement = -1;
    private TextView labelNum;
    private LinearLayout bigBG;
    private ConstraintLayout smallBG;

    public int getNumElement() {
        return numElement;
    }
    public void setNumElement(int num) {
        numElement = num;

        bigBG = findViewById(R.id.number_cell_big_bg);
        smallBG = findViewById(R.id.number_cell_small_bg);
        labelNum = findViewById(R.id.number_cell_textview);
        labelNum.setText(String.valueOf(numElement));

        bigBG.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerCell != null)
                    listenerCell.pressCell(numElement);
            }
        });
    }

    public void setSelect(int num) {
        // INVISIBLE keeps the marker's space, so the cell size stays the same as the selection
        // moves.
        if (numElement == num)
            smallBG.setVisibility(VISIBLE);
        else
            smallBG.setVisibility(INVISIBLE);
    }

    public void setState(int _state) {
        if (_state != stateElement) {
            stateElement = _state;
            
            // States 0, 1 and 2 pick the normal, true and error colours. Any other value is stored
            // but leaves the colour as it was.
            if (stateElement == 0)
                labelNum.setTextColor(getResources().getColor(R.color.numberCellTextNormal));
            if (stateElement == 1)
                labelNum.setTextColor(getResources().getColor(R.color.numberCellTextTrue));
            if (stateElement == 2)
                labelNum.setTextColor(getResources().getColor(R.color.numberCellTextError));
        }
    }

    public interface NumberCellViewListener {
        public void pressCell(int numElement);
    }
    public NumberCellViewListener listenerCell;
}
