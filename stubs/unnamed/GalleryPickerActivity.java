package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the album library's picker screen: a title bar and a grid of the jpg, jpeg and png
 * files under the pictures and DCIM folders (newest first, hidden entries left out), each shown
 * through GalleryPicker's ImageLoader. A tap hands that file to the pending request's result
 * callback and closes; back reports a cancel.
 */
public class GalleryPickerActivity extends Activity {

    private GalleryPicker request;
    private final List<AlbumFile> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = GalleryPicker.pending;
        List<File> images = new ArrayList<>();
        // Images are found by walking only the pictures and DCIM folders on disk, where the album
        // library reads them from the media store, so images saved elsewhere are not listed here.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File image : images) {
            files.add(new AlbumFile(image.getAbsolutePath()));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (request.widget != null) {
            TextView title = new TextView(this);
            title.setText(request.widget.title);
            title.setTextColor(Color.DKGRAY);
            title.setTextSize(20);
            title.setPadding(32, 32, 32, 32);
            title.setBackgroundColor(request.widget.toolBarColor);
            root.addView(title);
            getWindow().setStatusBarColor(request.widget.statusBarColor);
            getWindow().setNavigationBarColor(request.widget.navigationBarColor);
        }
        final int cellSize = getResources().getDisplayMetrics().widthPixels / request.columnCount;
        GridView grid = new GridView(this);
        grid.setNumColumns(request.columnCount);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(GalleryPickerActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                GalleryPicker.imageLoader.displayFile(imageView, files.get(position));
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<AlbumFile> result = new ArrayList<>();
                result.add(files.get(position));
                GalleryPicker.pending = null;
                if (request.resultCallback != null) {
                    request.resultCallback.onResult(result);
                }
                finish();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private static void collectImages(File dir, List<File> images) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isHidden()) {
                continue;
            } else if (child.isDirectory()) {
                collectImages(child, images);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(child);
            }
        }
    }

    @Override
    public void onBackPressed() {
        GalleryPicker.pending = null;
        if (request.cancelCallback != null) {
            request.cancelCallback.onResult("cancel");
        }
        super.onBackPressed();
    }
}
