/*
 * Exercises the Mivaro view on its own, built on the Robolectric application with 4 as its second
 * argument, by drawing into an off-screen bitmap and measuring under two kinds of spec.
 */
package mivaro;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MivaroTest {
    private final Mivaro mivaro = new Mivaro(RuntimeEnvironment.getApplication(), 4);

    @Test
    public void dividerPictureDrawsBeforeItsLabelsAreSet() {
        // Passes if draw throws nothing, even though no label text has been set yet.
        mivaro.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void measureTakesAnExactSizeAndThePictureWhenUnbounded() {
        mivaro.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        assertEquals(300, mivaro.getMeasuredWidth());
        assertEquals(100, mivaro.getMeasuredHeight());

        // With UNSPECIFIED specs the view reports its picture size of 260 by 180 instead of the 0
        // it was given.
        mivaro.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(260, mivaro.getMeasuredWidth());
        assertEquals(180, mivaro.getMeasuredHeight());
    }
}
