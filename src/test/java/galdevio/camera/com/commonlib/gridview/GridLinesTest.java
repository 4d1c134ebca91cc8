package galdevio.camera.com.commonlib.gridview;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridLinesTest {

    /** Whether the grid drew at each (x, y), as 1 or 0. */
    String drawn(GridLines grid, int... xy) {
        Bitmap b = Bitmap.createBitmap(300, 360, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(b));
        StringBuilder at = new StringBuilder();
        for (int i = 0; i < xy.length; i += 2) at.append(Color.alpha(b.getPixel(xy[i], xy[i + 1])) > 0 ? 1 : 0);
        return at.toString();
    }

    @Test
    public void drawsThirdsOfItsBoundsOnlyOnceGiven() {
        GridLines grid = new GridLines(RuntimeEnvironment.getApplication(), null);
        grid.layout(0, 0, 300, 360);
        // the thirds of the bounds (x 100 and 200; y 130 and 230 from top 30), nothing between or outside
        int[] points = {100, 45, 200, 45, 50, 45, 150, 45, 250, 45, 5, 130, 5, 230, 5, 80, 5, 180, 5, 280, 100, 15, 100, 345};
        assertEquals("000000000000", drawn(grid, points));
        grid.setDrawBounds(new RectF(0, 30, 300, 330));
        assertEquals("110001100000", drawn(grid, points));
    }
}
