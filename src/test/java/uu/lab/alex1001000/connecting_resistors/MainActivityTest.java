/*
 * Checks MainActivity in the three modes StartActivity gives it: series, parallel and
 * star–triangle. It types into list rows and reads the total the Mivaro view holds in its private
 * st_bf field. Each row has a value field and a unit spinner. Helpers add rows through the
 * floating button and delete them through each row's delete button, and they drain the main looper
 * after each change so the list and total are redrawn before they are read.
 */
package uu.lab.alex1001000.connecting_resistors;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivaro.Mivaro;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    private View row(int position) {
        ListView list = activity.findViewById(R.id.listview);
        // ListView only has child views for visible rows, so the position is shifted by the first
        // visible one; a row scrolled out of view would give null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void type(int position, String value, int unit) {
        ((EditText) row(position).findViewById(R.id.textView2)).setText(value);
        ((Spinner) row(position).findViewById(R.id.spinner)).setSelection(unit);
        Screens.idle();
    }

    private String label(int position) {
        return ((TextView) row(position).findViewById(R.id.textView1)).getText().toString();
    }

    private String shown() throws ReflectiveOperationException {
        return Screens.field((Mivaro) activity.findViewById(R.id.resistor), "st_bf").toString();
    }

    private void addRow() {
        activity.findViewById(R.id.fab).performClick();
        Screens.idle();
    }

    private void deleteRow(int position) {
        row(position).findViewById(R.id.imageButton).performClick();
        Screens.idle();
    }

    @Test
    public void seriesAddsTheRows() throws Exception {
        activity = Screens.open(1);
        assertEquals("R0=", label(0));
        assertEquals("R1=", label(1));
        type(0, "100", 0);
        type(1, "2.2", 1);
        // 100 at unit 0 plus 2.2 at unit 1 (2200) gives 2300, shown as 2.30 K.
        assertEquals("\u03A3R = 2.30 KOm", shown());

        addRow();
        assertEquals("R2=", label(2));
        type(2, "1", 2);
        // Adding 1 at unit 2 gives 1000000 + 2300 = 1002300, which two decimals show as 1.00 M.
        assertEquals("\u03A3R = 1.00 MOm", shown());

        deleteRow(2);
        assertEquals(2, ((ListView) activity.findViewById(R.id.listview)).getCount());
        assertEquals("\u03A3R = 2.30 KOm", shown());
        ((EditText) row(0).findViewById(R.id.textView2)).setText("");
        type(1, "2.2", 1);
        assertEquals("\u03A3R = 2.30 KOm", shown());
        type(1, ".", 1);
        assertEquals("\u03A3R = 2.30 KOm", shown());
    }

    @Test
    public void parallelAddsTheReciprocals() throws Exception {
        activity = Screens.open(0);
        type(0, "100", 0);
        type(1, "100", 0);
        assertEquals("\u03A3R = 50.00 Om", shown());

        addRow();
        type(2, "2", 1);
        type(0, "1", 1);
        type(1, "1", 1);
        // 1 K, 1 K and 2 K in parallel give 1 / (0.001 + 0.001 + 0.0005) = 400.
        assertEquals("\u03A3R = 400.00 Om", shown());

        deleteRow(2);
        type(0, "1", 1);
        assertEquals("\u03A3R = 500.00 Om", shown());
    }

    @Test
    public void starAndTriangleConvertBothWays() throws Exception {
        activity = Screens.open(2);
        // In star–triangle mode the first row's delete button is hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.imageButton).getVisibility());
        assertEquals("R3=", label(2));
        type(0, "100", 0);
        type(1, "200", 0);
        type(2, "300", 0);
        // Star values 100, 200 and 300 convert to a triangle as follows: R12 = 100 + 200 +
        // 100·200/300 = 366.67, R23 = 200 + 300 + 200·300/100 = 1100, and R31 = 100 + 300 +
        // 100·300/200 = 550.
        assertEquals("R12=366.67 OmR23=1.10 KOmR31=550.00 Om", shown());

        ((RadioButton) activity.findViewById(R.id.rbTreugoln)).performClick();
        Screens.idle();
        // The rows keep their values but now count as R12, R23 and R31: R1 = 100·300/600 = 50, R2
        // = 100·200/600 = 33.33, and R3 = 200·300/600 = 100.
        assertEquals("R1=50.00 OmR2=33.33 OmR3=100.00 Om", shown());
        assertEquals("R12=", label(0));
        assertEquals("R31=", label(2));

        type(0, "0.1", 1);
        // 0.1 at unit 1 is again 100, so the result does not change.
        assertEquals("R1=50.00 OmR2=33.33 OmR3=100.00 Om", shown());

        ((RadioButton) activity.findViewById(R.id.rbZvezda)).performClick();
        Screens.idle();
        assertEquals("R1=", label(0));
    }
}
