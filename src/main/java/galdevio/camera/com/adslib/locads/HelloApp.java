/*
 * Loads the native hello-jni library when the class is first initialized, lazily creates one
 * shared instance, and returns the string its native method produces.
 */
package galdevio.camera.com.adslib.locads;

public class HelloApp {
    static HelloApp instance;

    static {
        System.loadLibrary("hello-jni");
    }

    public static HelloApp getInstance() {
        if (instance == null) {
            instance = new HelloApp();
        }
        return instance;
    }

    public String getMessage() {
        return stringFromJNI();
    }

    public native String stringFromJNI();
}
