package com.evnotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts MainActivity through the real manifest and resources, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        return activity;
    }

    /** Stops the activity and starts it again, as after the app was closed. */
    protected MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    @After
    public void stopActivity() {
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Lets ms pass: real timer threads run, then the UI thread runs what is due (its clock moved by ms). */
    protected void idle(long ms) {
        if (ms > 0) {
            try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle(0);
    }

    protected void pressBack() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    protected boolean shown(int id) {
        View v = view(id);
        return v != null && v.isShown();
    }
}
