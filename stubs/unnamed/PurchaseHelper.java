package unnamed;

/**
 * Stand-in for the store billing library's requests, handed out once the checkout is ready. There
 * is no store to pay in, so a purchase reports BILLING_UNAVAILABLE to the purchase listener.
 */
public class PurchaseHelper {

    private static final int BILLING_UNAVAILABLE = 3;

    private final PurchaseUpdateListener<PurchaseResult> listener;

    PurchaseHelper(PurchaseUpdateListener<PurchaseResult> listener) {
        this.listener = listener;
    }

    public void purchase(String type, String sku, String payload, String developerPayload) {
        if (listener != null) {
            listener.onError(BILLING_UNAVAILABLE, new Exception("Billing unavailable: no store to buy " + type + "/" + sku));
        }
    }
}
