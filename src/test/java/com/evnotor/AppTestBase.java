/*
 * Helpers that MenuListTest, SearchTest, StartApp, StartTest and TestScreenTest inherit to drive
 * MainActivity under Robolectric. start() builds the activity, and every other helper works on the
 * activity it stored. idle() advances both real time and the main looper's clock, so timers and
 * posted UI work both run. The view helpers look views up by id in the current activity.
 * completeRemoveAdsPurchase() reaches into the billing object by reflection and delivers a
 * purchase result straight to its listener.
 */
package com.evnotor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** Starts MainActivity through the real manifest and resources, as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced on every start(), so after restart() these point to the new activity; the destroyed
     * one is no longer reachable from here.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // With ms at 0 nothing sleeps; only main-looper tasks that are already due get run before
        // the test reads any views.
        idle(0);
        return activity;
    }

    /** Stops the activity and starts it again, as after the app was closed. */
    protected MainActivity restart() {
        // Saved app data outlives this teardown, so the settings test can check that a toggled
        // switch keeps its state in the new activity.
        controller.pause().stop().destroy();
        return start();
    }

    @After
    public void stopActivity() {
        // Tests that never call start() leave controller null. An activity already destroyed by a
        // test is not torn down a second time.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Lets ms pass: real timer threads run, then the UI thread runs what is due (its clock moved by ms). */
    protected void idle(long ms) {
        if (ms > 0) {
            // The sleep is what lets background timer threads actually tick; the looper call below
            // only moves Robolectric's simulated clock.
            try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
        }
        // Advances the paused main looper by ms and runs every task that falls due, including ones
        // posted by the timer threads during the sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected <T extends View> T view(int id) {
        // The return type is inferred from the caller's variable, so a wrong type fails with a
        // ClassCastException there; an unknown id gives null.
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
        // isShown() is true only if the view and every ancestor are visible and attached, so a
        // view on a hidden screen counts as not shown.
        return v != null && v.isShown();
    }

    /** Stands in for the store: hands a completed remove-ads purchase to the billing client's listener. */
    protected void completeRemoveAdsPurchase() throws Exception {
        // The JSON names the remove_ads product and marks the purchase acknowledged; the signature
        // is left empty.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // getDeclaredField only sees fields declared on the runtime class itself, so renaming
        // either field breaks this with NoSuchFieldException.
        Object googlePlay = field(activity.getBilling(), "GooglePlay_billing");
        ((PurchasesUpdatedListener) field(googlePlay, "purchasesUpdatedListener")).onPurchasesUpdated(ok, Collections.singletonList(purchase));
        idle(0);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
