/*
 * Wraps the Google Play billing wrapper for a single in-app "remove ads" product. create must run
 * first: it opens the price cache in SharedPreferences, registers the product and builds the
 * wrapper with an internal listener. That listener caches prices as they arrive and forwards
 * purchase outcomes to the app's BillingListener. Buying, restoring and lifecycle calls go to the
 * wrapper, while price reads come only from the cache.
 */
package abcr.billing;

import abcr.Settings;
import abcr.billing.googleplay.GooglePlay_Billing;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Billing {

    /**
     * App callbacks: a completed remove-ads purchase, or a failure where cancel is true only when
     * the user backed out.
     */
    public interface BillingListener {
        void onCompletePurchased_RemoveAd();

        void onFailPurchased(boolean cancel);
    }

    private GooglePlay_Billing GooglePlay_billing = null;
    private SharedPreferences preferencesPrice = null;
    private BillingListener _listener = null;


    public Billing() {

    }

    public void create(Activity activity, BillingListener billingListener) {
        _listener = billingListener;
        preferencesPrice = activity.getSharedPreferences(Settings.name_preferences(), Activity.MODE_PRIVATE);

        List<BillingProduct> products = new ArrayList<>();

        BillingProduct product = new BillingProduct();
        product.id = Settings.google_play_billing_remove_ad();
        product.type = BillingProduct.Type.INAPP;
        products.add(product);

        GooglePlay_billing = new GooglePlay_Billing();
        GooglePlay_billing.create(activity, typeBillingListener, products);
    }

    public void buyRemoveAds(Activity activity) {
        // Buying needs both a connected client and loaded product details. Otherwise failure is
        // reported at once and a connection attempt starts, so a later try can succeed.
        if (GooglePlay_billing != null && GooglePlay_billing.isReady()) {
            BillingProduct product = new BillingProduct();
            product.id = Settings.google_play_billing_remove_ad();
            product.type = BillingProduct.Type.INAPP;
            GooglePlay_billing.buy(activity, product);
        } else {
            _listener.onFailPurchased(false);
            if (GooglePlay_billing != null) GooglePlay_billing.connect();
        }
    }

    public String getPriceRemoveAds() {
        return getProductPrice(Settings.google_play_billing_remove_ad());
    }

    /**
     * Prices are cached under "pr:" plus the product id. Before the first price arrives, or before
     * create, a single space is returned, so callers always get a non-null string.
     */
    private String getProductPrice(String product_id) {
        if (preferencesPrice != null) {
            return preferencesPrice.getString("pr:" + product_id, " ");
        } else return " ";
    }

    public void restore() {
        if (GooglePlay_billing != null) GooglePlay_billing.restore();
    }

    public void onResume() {
        if (GooglePlay_billing != null) GooglePlay_billing.onResume();
    }

    public void onDestroy() {
        if (GooglePlay_billing != null) GooglePlay_billing.onDestroy();
    }

    public interface TypeBillingListener {
        void onCompletePurchased(String id_sku, String token);

        void onFailPurchased(boolean cancel);

        void onPrice(String id_sku, String price);

        void onConsumePurchase(String id_sku, boolean completed);
    }

    /**
     * Bridges wrapper callbacks: prices go into the cache and purchase outcomes go to _listener.
     */
    private final TypeBillingListener typeBillingListener = new TypeBillingListener() {

        @Override
        public void onPrice(String id_sku, String price) {
            if (preferencesPrice != null) {
                SharedPreferences.Editor editor = preferencesPrice.edit();
                editor.putString("pr:" + id_sku, price);
                editor.apply();
            }
        }

        @Override
        public void onCompletePurchased(String id_sku, String token) {
            // restore and onResume also deliver purchases already owned, so the app may hear of
            // the same remove-ads purchase many times and must handle repeats.
            if (id_sku.equals(Settings.google_play_billing_remove_ad())) {
                if (_listener != null) _listener.onCompletePurchased_RemoveAd();
            }

            // Only a product whose id equals the literal "---" is consumed. The remove-ads
            // purchase is never consumed, so later purchase queries keep returning it.
            if (id_sku.equals("---") && GooglePlay_billing != null) {
                GooglePlay_billing.consumePurchase(id_sku, token);
            }
        }

        @Override
        public void onFailPurchased(boolean cancel) {
            if (_listener != null) _listener.onFailPurchased(cancel);
        }

        @Override
        public void onConsumePurchase(String id_sku, boolean completed) {

        }
    };
}
