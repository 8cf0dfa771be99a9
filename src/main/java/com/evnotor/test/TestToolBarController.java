/*
 * Controls the test screen's toolbar views passed to setElements: a countdown text that alternates
 * with an ads icon, a pause and back button pair, and a NumbersView of question numbers. Pause
 * clicks and number taps go to one ToolBar_TestFrListener, which is checked for null at click
 * time, so it can be set or cleared after setup. setElements must run before the other methods,
 * since they all use the views it stores.
 */
package com.evnotor.test;

import abcr.ads.AdsControl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TestToolBarController {
    //реклама
    private AdsControl _adsM = null;

    //таймер
    private TextView timerTextView;
    /**
     * Set by enableTimer; tickTimer uses it to decide whether the time text or the ads icon is
     * shown.
     */
    private boolean timer_on;

    private NumbersView numbersView;

    private ImageView adsButton;
    private ImageView pauseButton;
    private ImageView backButton;

    //interface
    public interface ToolBar_TestFrListener {
        void pressPause();

        void pressNumber(int position);
    }


    //интерфейс
    public void setElements(AdsControl adsControl, TextView textTimer, NumbersView numbersView, ImageView titleADImageView, ImageView buttonPause, ImageView buttonBack) {

        _adsM = adsControl;

        timerTextView = textTimer;
        this.numbersView = numbersView;

        adsButton = titleADImageView;
        pauseButton = buttonPause;
        backButton = buttonBack;

        // The listener field is read on each click, so a later setToolBar_TestFrListener takes
        // effect without rewiring.
        pauseButton.setOnClickListener(v -> {
            //пауза
            if (listenerTestFr != null)
                listenerTestFr.pressPause();
        });

        this.numbersView.listenerView = position -> {
            //нажат номер
            if (listenerTestFr != null)
                listenerTestFr.pressNumber(position);
        };

        this.numbersView.createView();
    }


    //____взаимодействие с numbersView

    public void updateNumbersList(List<NumberViewData> list) {
        numbersView.updateList(list);
    }

    public void updateNumbersReply(List<NumberViewData> list) {
        numbersView.updateReply(list);
    }

    public void updateNumbersSelect(int position, boolean centering) {
        numbersView.updateSelect(position, centering);
    }


    //____взаимодействие с таймером

    public void tickTimer(int time) {
        // While the timer is off, each tick only re-checks the ads icon.
        if (timer_on) {
            showTimer();
            timerTextView.setText(secondToNormalTime(time));
        } else {
            showADButton();
        }
    }

    //включить/выключить таймер
    public void enableTimer(boolean enabled) {
        timer_on = enabled;
        if (!timer_on) {
            showADButton();
        } else {
            timerTextView.setVisibility(View.VISIBLE);
        }
    }


    private void showADButton() {
        // The ads icon shows only when an AdsControl exists and reports ads as enabled. The timer
        // text is hidden in both cases.
        if (_adsM != null && _adsM.getEnableAD())
            adsButton.setVisibility(View.VISIBLE);
        else
            adsButton.setVisibility(View.GONE);
        timerTextView.setVisibility(View.GONE);
    }

    private void showTimer() {
        // Visibility is checked first so that each one-second tick doesn't reset it.
        if (timerTextView.getVisibility() != View.VISIBLE)
            timerTextView.setVisibility(View.VISIBLE);
        if (adsButton.getVisibility() != View.GONE)
            adsButton.setVisibility(View.GONE);
    }

    //кнопка с паузы эаменационного теста после его окончания заменяем на обычную
    public void showButtonBack() {
        pauseButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
    }


    public void showButtonPause() {
        pauseButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }


    /**
     * Formats seconds as minutes, a colon and two-digit seconds: 125 gives 2:05 and 600 gives
     * 10:00.
     */
    private String secondToNormalTime(int time) {
        String string_result;

        int min = time / 60;
        string_result = "" + min + ":";
        int second = (time - min * 60);
        if (second < 10)
            string_result += "0";
        string_result += second;

        return string_result;
    }

    //листенер

    private ToolBar_TestFrListener listenerTestFr = null;

    public void setToolBar_TestFrListener(ToolBar_TestFrListener listener) {
        listenerTestFr = listener;
    }


}
