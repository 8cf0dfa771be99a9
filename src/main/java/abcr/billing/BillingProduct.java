/*
 * A store product id paired with its kind, one-time or subscription.
 */
package abcr.billing;

public class BillingProduct {
    public enum Type {
        INAPP,
        SUBS
    }

    public String id;
    public Type type;
}
