package com.evnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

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
        // The store's answer to a completed purchase.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        Object googlePlay = field(field(activity.getBilling(), "GooglePlay_billing"), "purchasesUpdatedListener");
        ((PurchasesUpdatedListener) googlePlay).onPurchasesUpdated(ok, Collections.singletonList(purchase));
        idle(0);
        assertEquals(activity.getString(R.string.toastRemoveAD), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
        restart();
        idle(1000);
        assertFalse(shown(R.id.banner_ad));
        assertFalse(shown(R.id.tool_del_ads));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
