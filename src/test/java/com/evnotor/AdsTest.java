package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class AdsTest extends AppTestBase {
    @Test
    public void bannerShowsAtBottom() {
        start();
        assertFalse(shown(R.id.banner_ad));
        idle(1000);
        assertTrue(shown(R.id.banner_ad));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(50 * density), view(R.id.banner_ad).getLayoutParams().height);
    }

    @Test
    public void removeAdsWindowBuyFailsWithoutStore() {
        start();
        click(R.id.tool_del_ads);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
        dialog.findViewById(R.id.remove_ads_view_buy).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.toastFailPurchase), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.tool_del_ads));
        ShadowToast.reset();
        click(R.id.tool_settings);
        click(R.id.settingsButtonRestore);
        assertEquals(activity.getString(R.string.toastFailPurchase), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialsAfterCheckActionThenRemoveAdsWindow() {
        start();
        activity.ShowAction();
        // config: the remove-ads window opens after the 2nd completed interstitial
        activity.CheckAction();
        activity.ShowAction();
        idle(0);
        idle(1100);
        assertNull(ShadowDialog.getLatestDialog());
        activity.CheckAction();
        activity.ShowAction();
        idle(0);
        idle(1100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog && dialog.isShowing());
    }

    @Test
    public void ratingOpensOnceWhenCounterMeetsRate() {
        start();
        // config: rate 3
        for (int i = 1; i <= 3; i++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            activity.CheckAction();
            activity.ShowAction();
            idle(0);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evnotor", intent.getDataString());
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
        completeRemoveAdsPurchase();
        assertEquals(activity.getString(R.string.toastRemoveAD), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
        restart();
        idle(1000);
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
    }

}
