package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * Stand-in for the album library's picker request: start() opens GalleryPickerActivity, which
 * shows the images through the ImageLoader given to initialize, answers a tap through the result
 * callback and back through the cancel callback. The request waiting for its answer is kept here.
 * This picker lists images only and has no camera item.
 */
public class GalleryPicker {

    static ImageLoader imageLoader;
    static GalleryPicker pending;

    private final Activity activity;
    Widget widget;
    int columnCount = 2;
    ActionCallback<ArrayList<AlbumFile>> resultCallback;
    ActionCallback<String> cancelCallback;

    private GalleryPicker(Activity activity) {
        this.activity = activity;
    }

    public static void initialize(ImageLoader loader) {
        imageLoader = loader;
    }

    public static GalleryPicker create(Activity activity) {
        return new GalleryPicker(activity);
    }

    public GalleryPicker image() {
        return this;
    }

    public GalleryPicker widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public GalleryPicker camera(boolean camera) {
        return this;
    }

    public GalleryPicker columnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public GalleryPicker onResult(ActionCallback<ArrayList<AlbumFile>> callback) {
        resultCallback = callback;
        return this;
    }

    public GalleryPicker onCancel(ActionCallback<String> callback) {
        cancelCallback = callback;
        return this;
    }

    public void start() {
        pending = this;
        activity.startActivity(new Intent(activity, GalleryPickerActivity.class));
    }
}
