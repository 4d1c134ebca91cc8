/*
 * Base type for the reward ad wrappers, with an empty listener interface.
 */
package unnamed;

public abstract class AdHelper {
    public interface AdHelperListener {
    }
}
