package unnamed;

/**
 * Stand-in for the store billing library's purchase listener.
 */
public abstract class PurchaseUpdateListener<R> {

    public abstract void onError(int errorCode, Exception e);

    public abstract void onPurchaseSuccess(R result);
}
