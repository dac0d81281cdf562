/*
 * Drives the LED resistor screen opened from grid cell 4. It checks the three-line result text,
 * the visibility of the LED-count field, and the picture number held in Mivaro's private type
 * field as the radio buttons change mode. Unlike the other screen tests, no looper drain follows
 * each edit, so the assertions rely on the result being updated while setText runs.
 */
package uu.lab.alex1001000.connecting_resistors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mivaro.Mivaro;

@RunWith(RobolectricTestRunner.class)
public class LedResistorActivityTest {
    private LedResistorActivity activity;

    @Before
    public void open() throws Exception {
        activity = Screens.open(4);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void type(String supply, String led, String current) {
        type(R.id.editText5, supply);
        type(R.id.editText6, led);
        type(R.id.editText7, current);
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    /**
     * Builds the expected result from the same string resources the screen uses, with the
     * resistor, the power rating and the E24 value joined by newlines.
     */
    private String result(String resistor, String power, String standard) {
        return activity.getString(R.string.calculated_value) + " " + resistor + "\n"
                + activity.getString(R.string.power_resistor) + " " + power + "W\n"
                + activity.getString(R.string.Standard_value) + " " + standard;
    }

    private Object picture() throws ReflectiveOperationException {
        return Screens.field((Mivaro) activity.findViewById(R.id.mivaro), "type");
    }

    @Test
    public void oneLedThenLedsInSeries() throws Exception {
        assertEquals(5, picture());
        assertEquals(View.GONE, activity.findViewById(R.id.editText8).getVisibility());
        type("12", "2", "20");
        // (12 − 2) / 0.020 = 500. The power 10 × 0.020 = 0.2 rises to the 0.25 rating, and 500
        // rounds up to the E24 value 510.
        assertEquals(result("500.00 Om", "0.25", "510.0 Om"), result());

        ((RadioButton) activity.findViewById(R.id.rbTreugoln)).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editText8).getVisibility());
        // Switching to series shows editText8 already holding 2, clears the result and changes the
        // picture to 7.
        assertEquals("2", ((EditText) activity.findViewById(R.id.editText8)).getText().toString());
        assertEquals("", result());
        assertEquals(7, picture());
        type("12", "2", "20");
        type(R.id.editText8, "3");
        // Three LEDs of 2 leave 12 − 6 = 6, so 6 / 0.020 = 300. The power 0.12 rises to 0.125, and
        // 300 is already an E24 value.
        assertEquals(result("300.00 Om", "0.125", "300.0 Om"), result());

        ((RadioButton) activity.findViewById(R.id.rbLed)).performClick();
        assertEquals(6, picture());
        type("5", "3.2", "20");
        // (5 − 3.2) / 0.020 = 90, with a power of 0.036 shown as 0.05; 90 rounds up to 91.
        assertEquals(result("90.00 Om", "0.05", "91.0 Om"), result());
    }

    @Test
    public void supplyNotAboveTheLedWarnsAndBadInputClears() {
        type("12", "2", "20");
        String last = result();
        assertNull(ShadowToast.getLatestToast());
        // An LED voltage equal to the supply counts as not below it, so a toast appears and the
        // earlier result stays.
        type(R.id.editText6, "12");
        assertEquals(activity.getString(R.string.u_power_u_led), ShadowToast.getTextOfLatestToast());
        assertEquals(last, result());

        // A lone "." in a number field clears the result instead of keeping it.
        type(R.id.editText7, ".");
        assertEquals("", result());
    }
}
