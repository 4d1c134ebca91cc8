/*
 * Checks that GridLines draws nothing until it is given draw bounds, and then draws lines at the
 * thirds of those bounds. The drawn lines are read back from Robolectric's canvas shadow.
 */
package galdevio.camera.com.commonlib.gridview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GridLinesTest {

    /** The lines the grid draws, as "x1,y1 x2,y2;". */
    String drawn(GridLines grid) {
        Canvas canvas = new Canvas();
        grid.draw(canvas);
        StringBuilder lines = new StringBuilder();
        // The shadow keeps lines in draw order and the coordinates are cut to int, so the expected
        // string also fixes the order in which the grid draws its lines.
        for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++) {
            ShadowCanvas.LinePaintHistoryEvent l = shadowOf(canvas).getDrawnLine(i);
            lines.append((int) l.startX + "," + (int) l.startY + " " + (int) l.stopX + "," + (int) l.stopY + ";");
        }
        return lines.toString();
    }

    @Test
    public void drawsThirdsOfItsBoundsOnlyOnceGiven() {
        GridLines grid = new GridLines(RuntimeEnvironment.getApplication(), null);
        grid.layout(0, 0, 300, 360);
        assertEquals("", drawn(grid));
        grid.setDrawBounds(new RectF(0, 30, 300, 330));
        // Bounds x 0..300 and y 30..330: the thirds of 300 give x=100 and x=200, and the thirds of
        // height 300 offset by top 30 give y=130 and y=230, with vertical and horizontal lines
        // alternating.
        assertEquals("100,30 100,330;0,130 300,130;200,30 200,330;0,230 300,230;", drawn(grid));
    }
}
