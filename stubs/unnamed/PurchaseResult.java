package unnamed;

/**
 * Stand-in for the store billing library's purchase: the product bought.
 */
public class PurchaseResult {

    public final String productId;

    PurchaseResult(String productId) {
        this.productId = productId;
    }
}
