package unnamed;

/**
 * Stand-in for the album library's action: the callback the picker answers through.
 */
public interface ActionCallback<T> {
    void onResult(T result);
}
