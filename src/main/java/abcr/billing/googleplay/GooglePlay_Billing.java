/*
 * Wraps the Play Billing client for a fixed list of products. create records each product with its
 * "inapp" or "subs" type string and builds the client, but it does not connect. connect runs one
 * connection attempt at a time; when setup succeeds, product details are queried, stored on
 * matching entries and their prices reported, and only then does isReady become true. Purchases
 * from the purchase flow and from queryPurchasesAsync both pass through handleBillingResult, which
 * reports each owned product and acknowledges it. onResume normally triggers the first connection,
 * through checkPurchase.
 */
package abcr.billing.googleplay;

import abcr.billing.Billing;
import abcr.billing.BillingProduct;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("ALL")
public class GooglePlay_Billing {

    private BillingClient billingClient = null;
    /**
     * True from startConnection until its setup or disconnect callback, which prevents overlapping
     * connection attempts.
     */
    private boolean progressConnect = false;
    private Billing.TypeBillingListener _listener = null;
    private final List<GooglePlay_Billing_Product> products = new ArrayList<>();
    /**
     * Set once a product-details query succeeds and never reset, even after a disconnect.
     */
    private boolean products_ready = false;

    /**
     * One entry per requested product. productDetail stays null until the details query returns
     * that product, and buy refuses entries that lack it.
     */
    private static class GooglePlay_Billing_Product {
        public String id_sku;
        public String type;
        public ProductDetails productDetail = null;
    }

    public void create(Activity activity, Billing.TypeBillingListener typeBillingListener, List<BillingProduct> _products) {
        _listener = typeBillingListener;

        for (int i = 0; i < _products.size(); i++) {
            GooglePlay_Billing_Product googlePlayBillingProduct = new GooglePlay_Billing_Product();
            googlePlayBillingProduct.id_sku = _products.get(i).id;
            if (_products.get(i).type == BillingProduct.Type.INAPP) {
                googlePlayBillingProduct.type = "inapp";
            }
            if (_products.get(i).type == BillingProduct.Type.SUBS) {
                googlePlayBillingProduct.type = "subs";
            }
            products.add(googlePlayBillingProduct);
        }

        // Pending one-time purchases are allowed, so a purchase can arrive in the PENDING state;
        // handlePurchase ignores it until it becomes PURCHASED.
        billingClient = BillingClient
                .newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    public void connect() {
        // Does nothing if the client is gone, already connected or a connection is in progress.
        if (billingClient != null && !billingClient.isReady() && !progressConnect) {
            progressConnect = true;
            billingClient.startConnection(billingClientStateListener);
        }
    }

    public boolean isReady() {
        return billingClient != null && billingClient.isReady() && products_ready;
    }

    private final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            progressConnect = false;

            // On any other setup result, products stay unloaded and isReady remains false until a
            // later connect succeeds.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                requestPurchasesInfo();
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
            progressConnect = false;
        }
    };

    private void requestPurchasesInfo() {
        if (products.size() <= 0) return;

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(products.get(i).id_sku)
                    .setProductType(products.get(i).type)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        products_ready = true;
                        // Products the store does not return keep null details and get no price
                        // callback.
                        for (ProductDetails productDetails : productDetailsList.getProductDetailsList()) {
                            String product_id = productDetails.getProductId();

                            for (GooglePlay_Billing_Product gpbp : products) {
                                if (gpbp.id_sku.equals(product_id)) gpbp.productDetail = productDetails;
                            }

                            // Each returned product must carry one-time offer details, because
                            // requireNonNull throws if they are absent.
                            String price = Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getFormattedPrice();
                            String priceCurrencyCode = Objects.requireNonNull(productDetails.getOneTimePurchaseOfferDetails()).getPriceCurrencyCode();
                            // Rouble prices are shown without the fractional part
                            if (priceCurrencyCode.equals("RUB")) {
                                // For example, "149,00" splits into "149" and "00", giving "149
                                // RUB". A price without a comma is passed on unchanged.
                                String[] rb_price = price.split(",");
                                if (rb_price.length > 1) {
                                    String some = rb_price[0] + " " + priceCurrencyCode;
                                    _listener.onPrice(product_id, some);
                                } else _listener.onPrice(product_id, price);
                            } else
                                _listener.onPrice(product_id, price);
                        }
                    }
                }
        );
    }

    /**
     * Queries owned in-app purchases when connected. If not connected, or if the query call
     * throws, it starts a connection instead, so purchases are delivered only on a later call.
     */
    private void checkPurchase() {
        try {
            if (billingClient != null && billingClient.isReady()) {
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                        this::handleBillingResult
                );
            } else connect();
        } catch (Exception exception) {
            connect();
        }
    }

    /**
     * Receives the results of launchBillingFlow; a disconnected service triggers a reconnect
     * instead of a failure callback.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            connect();
        } else handleBillingResult(billingResult, purchases);
    };

    public void buy(Activity activity, BillingProduct product) {
        // A product whose details have not loaded fails with onFailPurchased(false), the same as
        // an unknown id.
        for (GooglePlay_Billing_Product gpbp : products) {
            if (gpbp.id_sku.equals(product.id) && gpbp.productDetail != null) {
                buyProduct(activity, gpbp.productDetail);
                return;
            }
        }
        _listener.onFailPurchased(false);
    }

    private void buyProduct(Activity activity, ProductDetails productDetails) {
        String selectedOfferToken = "";

        // One-time products have no subscription offers, so the token stays empty and no offer
        // token is set. For a subscription, the first non-empty offer token is used.
        if(productDetails.getSubscriptionOfferDetails() != null) {
            for (int i = 0; i < productDetails.getSubscriptionOfferDetails().size(); i++) {
                selectedOfferToken = productDetails.getSubscriptionOfferDetails().get(i).getOfferToken();
                if (!selectedOfferToken.isEmpty()) break;
            }
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        if (!selectedOfferToken.isEmpty()) {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(selectedOfferToken)
                            .build());
        } else {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build());
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult responce = billingClient.launchBillingFlow(activity, billingFlowParams);
        // Only a launch failure is reported here; the purchase outcome itself arrives later
        // through purchasesUpdatedListener.
        if (!(responce.getResponseCode() == BillingClient.BillingResponseCode.OK)) {
            if (_listener != null) _listener.onFailPurchased(false);
        }
    }

    private void handleBillingResult(BillingResult billingResult, List<Purchase> purchases) {
        // USER_CANCELED is reported as cancel=true so the app can tell it apart; every other
        // non-OK code is a plain failure.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (_listener != null) _listener.onFailPurchased(true);
        } else {
            if (_listener != null) _listener.onFailPurchased(false);
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Pending and unspecified purchases are skipped. With no listener set, nothing is reported
        // or acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && _listener != null) {
            List<String> ids = purchase.getProducts();
            for (String id : ids) {
                _listener.onCompletePurchased(id, purchase.getPurchaseToken());
            }

            // Acknowledging confirms the purchase to Play, which otherwise refunds it after a
            // time. The acknowledge result is ignored, and a purchase still unacknowledged is
            // tried again on the next checkPurchase.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams
                        .newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                });
            }
        }
    }

    /**
     * Restore requires loaded products as well as a connection. Owned purchases then arrive
     * through the listener's onCompletePurchased.
     */
    public void restore() {
        if (isReady()) {
            checkPurchase();
        } else {
            _listener.onFailPurchased(false);
        }
    }

    public void onResume() {
        checkPurchase();
    }

    /**
     * Ends the connection only when connected. Afterwards billingClient is null, so connect and
     * consumePurchase do nothing.
     */
    public void onDestroy() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Does nothing and reports nothing unless connected; otherwise the consume outcome goes to
     * onConsumePurchase.
     */
    public void consumePurchase(String id_sku, String token) {
        if (billingClient != null && billingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();

            billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                if (_listener != null) {
                    _listener.onConsumePurchase(id_sku, billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                }
            });
        }
    }
}
