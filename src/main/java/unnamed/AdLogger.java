/*
 * Gives callers a logging hook whose log method discards every message.
 */
package unnamed;

public class AdLogger {

    // Does nothing.
    public static void log(String message) {
    }
}
