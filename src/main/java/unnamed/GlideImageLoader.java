package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;

/**
 * Loads the path given by AlbumFile.a() into the view through Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayFile(ImageView imageView, AlbumFile file) {
        displayImage(imageView, file.a());
    }

    @Override
    public void displayImage(ImageView imageView, String file) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }
}
