/*
 * Each activity that answers a MAIN/LAUNCHER intent for this package is started the way the
 * launcher would start it, run until its main-looper work is done, and drawn to a PNG. The
 * package's own requested permissions are granted before any activity is built, so onCreate and
 * onResume see them already held. Within one test the activities are handled one after another,
 * and each activity's screen is drawn after that activity's idle step.
 */
package com.camera.galdevio.newupink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches each launcher activity of the manifest in Robolectric as a user's
 * tap would, with the permissions the manifest asks for allowed, and saves its window as a PNG
 * under target/. Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS is needed to fill requestedPermissions from the manifest.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only activities in this package are returned because the intent is restricted with
        // setPackage.
        for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
            String name = launcher.activityInfo.name;
            // The intent is copied from the launcher query so the activity receives ACTION_MAIN
            // and the LAUNCHER category. setup() runs create, start, resume and makes the window
            // visible, which gives the decor view a size.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                    new Intent(main).setClassName(app, name)).setup().get();
            // Idling runs posted layout passes and delayed callbacks so the drawing shows the
            // settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            View window = activity.getWindow().getDecorView();
            // Bitmap.createBitmap throws on a zero width or height, so this step depends on
            // setup() having laid out the window.
            Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(screen));
            // The file is named after the simple class name, for example a.b.CameraActivity gives
            // CameraActivity.png. A name with no dot gives lastIndexOf -1, so the whole name is
            // used.
            File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + name + " saved to " + png.getAbsolutePath());
        }
    }
}
