package unnamed;

/**
 * A billing answer that cannot be read.
 */
public class BillingException extends Exception {

    public BillingException(Throwable cause) {
        super(cause);
    }
}
