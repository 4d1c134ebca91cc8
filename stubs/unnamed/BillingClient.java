package unnamed;

import android.app.Activity;

/**
 * Stand-in for the store billing library's entry point. There is no store here: the checkout it
 * creates answers unpaid (see PurchaseManager), so it needs neither the activity nor the key.
 */
public final class BillingClient {

    public interface BillingClientBuilder {
        void onReady(PurchaseHelper billingClient);
    }

    public static PurchaseManager create(Activity activity, String publicKey) {
        return new PurchaseManager();
    }
}
