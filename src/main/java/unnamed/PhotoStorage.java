/*
 * Saves bitmaps as JPEG files and makes them visible to the gallery. It resolves two locations: a
 * cache folder under StorageDirs' base path for temporary captures, and a photo folder. The photo
 * folder is a DCIM subfolder when external storage is mounted, otherwise an app-private directory.
 * saveBitmapAsync writes the file with BitmapFileWriter on an IO thread and optionally runs
 * scanMediaFile. It then reports through SaveCallback on the main thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PhotoStorage {

    private static String basePath = "";

    public static File getCacheDirectory() {

        // The folder name is appended with no separator, so the base path must end with one: a
        // base of "/x/" gives "/x/cacheimage".
        File dir = new File(StorageDirs.getBasePath() + "cacheimage");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * With a null name the file is "capture.jpg", otherwise it is the given name inside the cache
     * folder.
     */
    public static File getCaptureFile(String name) {
        File dir = getCacheDirectory();
        File file = new File(dir.getAbsolutePath(), "capture.jpg");
        if (null != name) {
            file = new File(getCacheDirectory().getAbsolutePath(), name);
        }
        try {
            // Removes any earlier file so the caller gets an empty path. A failed delete is
            // ignored, and the old file may then remain.
            if (file.exists()) file.delete();
        } catch (Exception e) {
        }
        return file;
    }

    public static String getPhotoDirectory(Context context) {
        boolean bHaveSdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Log.v("savePhotoTool", "savePhotoToolbHaveSdcard :" + bHaveSdcard);
        return resolvePhotoDirectory(context, bHaveSdcard);
    }

    /**
     * The external path ends with a separator and the private one does not. Callers joining with
     * new File(parent, child) accept either form.
     */
    public static String resolvePhotoDirectory(Context ctx, boolean bHaveSdcard) {
        String dirPath;
        File file;
        if (bHaveSdcard) {
            dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .toString() + File.separator + "galdevio" + File.separator;
            file = new File(dirPath);

            if (!file.exists()) file.mkdirs();
            return dirPath;
        }

        dirPath = ctx.getDir("swwwcam", Context.MODE_PRIVATE).getAbsolutePath();
        file = new File(dirPath);
        if (!file.exists()) file.mkdirs();
        return dirPath;
    }

    /**
     * The synchronized lock covers only building and subscribing the chain. The write itself runs
     * later on an IO thread, so two saves can overlap.
     */
    public static synchronized void saveBitmapAsync(final Context context, final Bitmap bitmap, final boolean scanMedia, final String path, final SaveCallback callback) {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> subscriber) throws IOException {
                File file;
                if (path == null) {
                    String photoDir = getPhotoDirectory(context);
                    // With no path given, the file goes into the photo folder, named "img" plus
                    // the current time in milliseconds plus ".jpg".
                    String fileName = "img" + System.currentTimeMillis() + ".jpg";
                    file = new File(photoDir, fileName);

                } else {
                    file = new File(path);
                }

                // BitmapFileWriter.write reports failure by returning false. Throwing here routes
                // that failure into the error consumer below.
                if (!BitmapFileWriter.write(bitmap, file)) {
                    throw new IOException("Cannot write " + file);
                }
                if (scanMedia)
                    scanMediaFile(file.getAbsolutePath(), context);
                // Emitted only after writing and scanning, so the callback sees a finished file.
                // A failure reaches it as success false with no path.
                subscriber.onNext(file);

            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<File>() {
            // Runs on the main thread because of observeOn, so the callback may touch views.
            @Override
            public void accept(File file) {
                if (null != callback) {
                    callback.onSaved(true, file.getAbsolutePath());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (null != callback) {
                    callback.onSaved(false, null);
                }
            }
        });

    }

    /**
     * Runs the steps in order: insert a MediaStore row, broadcast a scan request, then log. Each
     * step catches its own errors, so one failure does not stop the next.
     */
    public static void scanMediaFile(String file, Context context) {
        Log.e("savePhotoTool", "Filepath : " + file);
        insertMediaStore(file, context);
        broadcastMediaScan(file, context);
        logMediaScan(file, context);

    }

    /**
     * Deletes the whole cache folder and only prints errors. The next getCacheDirectory call
     * recreates the folder.
     */
    public static void clearCache(Context context) {
        try {
            StorageDirs.deleteDirectory(getCacheDirectory());
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    private static void insertMediaStore(String file, Context context) {
        try {
            Log.e("savePhotoTool", "scanPhotos1");
            // File.lastModified gives milliseconds, or 0 when the file does not exist. That value
            // is stored as DATE_TAKEN.
            long dateTaken = new File(file).lastModified();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, file);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            context.getContentResolver().notifyChange(Uri.parse("file://" + file), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void broadcastMediaScan(String file, Context context) {
        try {
            Log.e("savePhotoTool", "scanPhotos2");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(file));
            intent.setData(contentUri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logMediaScan(String file, Context context) {
        try {
            Log.e("savePhotoTool", "scanPhotos3");
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Receives either true with the saved file's absolute path, or false with a null path.
     */
    public interface SaveCallback {
        void onSaved(boolean success, String filePath);
    }
}
