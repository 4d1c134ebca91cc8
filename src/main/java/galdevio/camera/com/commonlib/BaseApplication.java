package galdevio.camera.com.commonlib;

import android.app.Application;

/**
 * The application base: reachable from anywhere through a(), and gives the billing client its key.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication a() {
        return instance;
    }

    /**
     * The key the billing client checks purchases with; this build holds none.
     */
    public String b() {
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
