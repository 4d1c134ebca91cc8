package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the store billing library's checkout. There is no store here, so it answers unpaid:
 * connecting succeeds at once, queries find nothing owned and a purchase fails (PurchaseHelper).
 */
public class PurchaseManager {

    /**
     * The SKUs this device owns. Nothing here can buy one, so it stays empty; only tests in this
     * package fill it.
     */
    static final Set<String> ownedSkus = new HashSet<>();

    private final String developerPayload = UUID.randomUUID().toString();
    private final List<BillingClient.BillingClientBuilder> pending = new ArrayList<>();
    private boolean connected;
    private PurchaseUpdateListener<PurchaseResult> purchaseListener;

    PurchaseManager() {
    }

    /**
     * Connects and runs the listeners that waited in whenReady.
     */
    public void connect() {
        connected = true;
        for (BillingClient.BillingClientBuilder builder : pending) {
            builder.onReady(new PurchaseHelper(purchaseListener));
        }
        pending.clear();
    }

    public void whenReady(BillingClient.BillingClientBuilder builder) {
        if (connected) {
            builder.onReady(new PurchaseHelper(purchaseListener));
        } else {
            pending.add(builder);
        }
    }

    public void setPurchaseListener(PurchaseUpdateListener<PurchaseResult> listener) {
        purchaseListener = listener;
    }

    public Inventory getInventory() {
        return new Inventory();
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * No purchase here starts the store's activity, so no result is ever this checkout's.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        connected = false;
        pending.clear();
        purchaseListener = null;
    }
}
