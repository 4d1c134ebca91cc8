package unnamed;

import android.widget.ImageView;

import com.yanzhenjie.album.AlbumFile;

/**
 * Stand-in for the album library's image loader: how the picker shows a file in a view.
 */
public interface ImageLoader {

    void displayFile(ImageView imageView, AlbumFile file);

    void displayImage(ImageView imageView, String file);
}
