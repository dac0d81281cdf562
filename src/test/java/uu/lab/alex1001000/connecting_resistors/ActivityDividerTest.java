/*
 * Drives the screen that StartActivity opens from grid cell 3 by typing into its fields and
 * spinners, then reads the labels the Mivaro view holds in its private valueDivider array. Each
 * edit is followed by draining the main looper, so any work the screen posts has run before the
 * labels are read. The labels come in the order U1, U2, R1, R2, P1, P2, U.
 */
package uu.lab.alex1001000.connecting_resistors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mivaro.Mivaro;

@RunWith(RobolectricTestRunner.class)
public class ActivityDividerTest {
    private ActivityDivider activity;

    @Before
    public void open() throws Exception {
        activity = Screens.open(3);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        Screens.idle();
    }

    private void unit(int id, int unit) {
        ((Spinner) activity.findViewById(id)).setSelection(unit);
        Screens.idle();
    }

    /**
     * String.valueOf turns each label into text, so a null label would compare as "null".
     */
    private String[] shown() throws ReflectiveOperationException {
        Object[] labels = (Object[]) Screens.field((Mivaro) activity.findViewById(R.id.mivaro), "valueDivider");
        String[] texts = new String[labels.length];
        for (int i = 0; i < labels.length; i++)
            texts[i] = String.valueOf(labels[i]);
        return texts;
    }

    @Test
    public void findsR2FromBothVoltagesAndR1() throws Exception {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.editText8).getVisibility());
        type(R.id.editText5, "12");
        type(R.id.editText6, "4");
        type(R.id.editText7, "1");
        unit(R.id.spinner5, 1);
        // U = 12 and U2 = 4 leave U1 = 8. R1 = 1 at unit 1 is 1000, so the current is 8 / 1000 =
        // 0.008 and R2 = 4 / 0.008 = 500. P1 = 8 × 0.008 = 0.064 and P2 = 0.032 show as 0.1 and
        // 0.05.
        assertArrayEquals(new String[]{"U1=8.0B", "U2=4.0B", "1.00 KOm", "500.00 Om", "P1=0.1W",
                "P2=0.05W", "U=12.0B"}, shown());

        unit(R.id.spinner6, 2);
        // Changing spinner6 to unit 2 leaves the R1 label at index 2 unchanged.
        assertEquals("1.00 KOm", shown()[2]);

        // An emptied R1 field leaves the labels from the last full input in place.
        type(R.id.editText7, "");
        assertEquals("500.00 Om", shown()[3]);
    }

    @Test
    public void findsBothVoltagesFromUAndTwoResistors() throws Exception {
        ((RadioButton) activity.findViewById(R.id.rbTreugoln)).performClick();
        // In this mode the U2 field is removed from the layout and editText8 appears in its place
        // for R2.
        assertEquals(View.GONE, activity.findViewById(R.id.editText6).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editText8).getVisibility());
        type(R.id.editText5, "12");
        type(R.id.editText7, "1");
        unit(R.id.spinner5, 1);
        type(R.id.editText8, "500");
        // With R1 = 1000 and R2 = 500, the current is 12 / 1500 = 0.008, which gives U1 = 8 and U2
        // = 4, the same labels as in the first test.
        assertArrayEquals(new String[]{"U1=8.0B", "U2=4.0B", "1.00 KOm", "500.00 Om", "P1=0.1W",
                "P2=0.05W", "U=12.0B"}, shown());
    }

    @Test
    public void warnsWhenU2IsAboveUAndComputesWithZeroVolts() throws Exception {
        type(R.id.editText5, "3");
        type(R.id.editText7, "1");
        // No warning appears until U2 is typed in.
        assertNull(ShadowToast.getLatestToast());
        type(R.id.editText6, "4");
        // U2 = 4 above U = 3 raises the toast, after which both the U and U2 labels read zero.
        assertEquals(activity.getString(R.string.u_2_u), ShadowToast.getTextOfLatestToast());
        assertEquals("U=0.0B", shown()[6]);
        assertEquals("U2=0.0B", shown()[1]);
    }
}
