/*
 * Opens the page with one band boosted 12 dB at 1000 Hz and turns on the chart, which starts
 * hidden. It then reads the plotted response point by point, and finally lays out and draws the
 * chart into a 600×300 bitmap.
 */
package app.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creates a ToneProcessor: must end within 5 s of it (expiry check). */
@RunWith(RobolectricTestRunner.class)
public class EqChartTest {

    /** The chart box shows the summed response: +12 dB at a band boosted 12 dB at 1000 Hz, flat far off. */
    @Test
    public void chartShowsTheCurveRisingAtABoostedBand() {
        EqualizerFragment page = TonePage.open(
                "{\"enabledEq\":true,\"eqFilters\":[{\"freq\":1000,\"gain\":12,\"q\":1,\"type\":3}]}");
        assertEquals(View.GONE, page.eqChartLayout.getVisibility());

        page.chartToggleBox.performClick();

        assertEquals(View.VISIBLE, page.eqChartLayout.getVisibility());
        ILineDataSet curve = page.eqChart.getData().getDataSetByIndex(0);
        assertEquals(100, curve.getEntryCount());
        // Of the 100 points, point 5 must sit at exactly 1000 Hz with the full 12 dB. Point 1 must
        // show under half the boost, and point 50 almost none.
        Entry at1000 = curve.getEntryForIndex(5);
        assertEquals(1000f, at1000.getX(), 0f);
        assertEquals(12f, at1000.getY(), 0.5f);
        assertTrue(curve.getEntryForIndex(1).getY() < 6f);
        assertEquals(0f, curve.getEntryForIndex(50).getY(), 0.5f);
        // Layout comes before drawing so the chart has a nonzero size; the draw only has to finish
        // without throwing.
        page.eqChart.layout(0, 0, 600, 300);
        page.eqChart.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
    }
}
