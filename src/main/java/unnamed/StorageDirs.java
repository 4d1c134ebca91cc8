package unnamed;

import com.camera.upink.newupink.UPinkApplication;

import java.io.File;

/**
 * The app's working folder and folder removal.
 */
public class StorageDirs {

    /**
     * The app's cache folder, ending with a separator.
     */
    public static String getBasePath() {
        return UPinkApplication.appContext.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * Deletes the folder with everything under it.
     */
    public static void deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        dir.delete();
    }
}
