/*
 * Robolectric tests of the app's ad behaviour: banner display and its settings switch, the ad
 * schedule timing, native ad rows and pages, the remove-ads dialog and purchase, interstitials,
 * and the rating prompt. Each test starts the activity through AppTestBase and advances time with
 * idle before checking views, dialogs, toasts or started intents.
 */
package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abcr.Settings.TypeAd;
import abcr.ads.AdsControl;
import abcr.ads.control.TempAds_Native_View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.AppActivity;
import com.settings.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;


public class AdsTest extends AppTestBase {
    @Test
    public void bannerShowsAtBottom() {
        start();
        // No banner right after start; it appears only after a second of idle time.
        assertFalse(shown(R.id.banner_ad));
        idle(1000);
        assertTrue(shown(R.id.banner_ad));
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner height is 50 dp in pixels, for example 100 at density 2.
        assertEquals(Math.round(50 * density), view(R.id.banner_ad).getLayoutParams().height);
    }

    @Test
    public void bannerTurnedOffInSettingsShowsNoBanner() {
        start();
        // Every argument but the ad list is taken unchanged from Settings, so only the missing
        // banner_ad differs.
        abcr.Settings.set_settings(Settings.name_preferences(), Arrays.asList(TypeAd.interstitial_ad, TypeAd.native_ad),
                Settings.appodeal_app_key(), Settings.appodeal_test_mode(), Settings.config_link(), Settings.google_play_billing_remove_ad());
        idle(1000);
        assertFalse(shown(R.id.banner_ad));
    }

    @Test
    public void adScheduleTicksOncePerSecondAfterStopsAndStarts() throws Exception {
        start();
        // Two full stop and start cycles run before the count begins.
        controller.pause().stop().restart().resume().pause().stop().restart().resume();
        int[] ticks = {0};
        // Reflection swaps the private adsM field for a subclass that only counts schedule calls.
        Field adsM = AppActivity.class.getDeclaredField("adsM");
        adsM.setAccessible(true);
        adsM.set(activity, new AdsControl(activity) {
            @Override
            public void schedule(Activity a) {
                ticks[0]++;
            }
        });
        idle(1000);
        // Exactly one call in a second means the earlier cycles left no extra schedule running.
        assertEquals(1, ticks[0]);
    }

    @Test
    public void nativeAdsInListRowsAndPagesWithoutPicture() {
        start();
        click(R.id.mainButtonTickets);
        RecyclerView list = view(R.id.list_recycler);
        // config: an ad row after every 4 tickets
        assertEquals(1, list.getAdapter().getItemViewType(4));
        assertEquals(1, list.getAdapter().getItemViewType(10));
        idle(600);
        // After 600 ms, the ad row at position 4 holds a native ad view as the first child of
        // native_content.
        ViewGroup content = list.findViewHolderForAdapterPosition(4).itemView.findViewById(com.example.adscontrol.R.id.native_content);
        assertTrue(content.getChildAt(0) instanceof TempAds_Native_View);
        pressBack();

        // Searches from ticket 1 for the first ticket whose first question has no image.
        int ticket = 1;
        while (!AppM.shared().getQuestionData(activity, ticket, 1).img.isEmpty()) ticket++;
        activity.setFragment(MainActivity.TypeFr.test, ticket, 0);
        idle(100);
        ViewGroup page = view(R.id.pageQuestionsLinearElements);
        boolean ad = false;
        // Looks for any page child whose first child is a native ad view.
        for (int i = 0; i < page.getChildCount(); i++)
            if (page.getChildAt(i) instanceof ViewGroup && ((ViewGroup) page.getChildAt(i)).getChildAt(0) instanceof TempAds_Native_View) ad = true;
        assertTrue(ad);
    }

    @Test
    public void removeAdsWindowBuyFailsWithoutStore() {
        start();
        click(R.id.tool_del_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
        // With no store available the purchase fails: the dialog closes, a failure toast shows,
        // and the remove-ads button stays.
        dialog.findViewById(R.id.remove_ads_view_buy).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.toastFailPurchase), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.tool_del_ads));
        ShadowToast.reset();
        click(R.id.tool_settings);
        // Restoring purchases from settings fails the same way.
        click(R.id.settingsButtonRestore);
        assertEquals(activity.getString(R.string.toastFailPurchase), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void movingBetweenQuestionsAndGoingBackShowsInterstitialsThenRemoveAdsWindow() {
        start();
        // config: the remove-ads window opens after the 2nd completed interstitial
        for (int round = 1; round <= 2; round++) {
            assertFalse(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
            click(R.id.mainButtonRandom);
            idle(100);
            ViewGroup numbers = view(R.id.numbers_view_stack_view);
            // Taps the second and third number cells to move between questions.
            numbers.getChildAt(1).findViewById(R.id.number_cell_big_bg).performClick();
            numbers.getChildAt(2).findViewById(R.id.number_cell_big_bg).performClick();
            pressBack();
            // Back opens the pause menu, and exit returns to the main menu.
            ShadowDialog.getLatestDialog().findViewById(R.id.pause_menu_button_exit).performClick();
            idle(0);
            assertTrue(shown(R.id.mainButtonRandom));
            // Idle time between rounds; the remove-ads dialog must be showing only after the
            // second round.
            idle(1100);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
    }

    @Test
    public void ratingOpensOnceWhenCounterMeetsRate() {
        start();
        // config: rate 3
        for (int i = 1; i <= 3; i++) {
            // Nothing may have started before the third action pair.
            assertNull(shadowOf(activity).getNextStartedActivity());
            activity.CheckAction();
            activity.ShowAction();
            idle(0);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The store intent uses the market scheme with this package id, as RatingApp builds it.
        assertEquals("market://details?id=com.evnotor", intent.getDataString());
        // After a restart, four more rounds start nothing, since the shown flag persists in
        // preferences.
        restart();
        for (int i = 1; i <= 4; i++) {
            activity.CheckAction();
            activity.ShowAction();
            idle(0);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void purchaseTurnsAdsOffForGood() throws Exception {
        start();
        idle(1000);
        assertTrue(shown(R.id.banner_ad));
        // Completes the remove-ads purchase: the success toast shows, and both the banner and the
        // remove-ads button disappear.
        completeRemoveAdsPurchase();
        assertEquals(activity.getString(R.string.toastRemoveAD), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
        // They stay hidden after a restart, so the purchase is kept across launches.
        restart();
        idle(1000);
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
    }

}
