/*
 * Checks Convert's number formatters and lookups against fixed inputs. Each assertion pins the
 * exact output string, so any change to rounding, spacing or suffixes shows up here. Convert is
 * built on the Robolectric application context, and its methods are called directly with no screen
 * involved.
 */
package convert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    private final Convert convert = new Convert(RuntimeEnvironment.getApplication());

    @Test
    public void konvetOmPicksThePrefixByRange() {
        // The value is scaled into its range's power of a thousand and printed with two decimals:
        // 4700 becomes 4.70 with the K suffix, and 0.005 becomes 5.00 with the m suffix.
        assertEquals("3.00 GOm", convert.konvetOm(3e9, Convert.PATTERN));
        assertEquals("2.50 MOm", convert.konvetOm(2.5e6, Convert.PATTERN));
        assertEquals("4.70 KOm", convert.konvetOm(4700, Convert.PATTERN));
        assertEquals("100.00 Om", convert.konvetOm(100, Convert.PATTERN));
        assertEquals("5.00 mOm", convert.konvetOm(0.005, Convert.PATTERN));
    }

    @Test
    public void setKoefScalesEachUnitAndZeroesOthers() {
        // Unit indexes 0, 1 and 2 give the multipliers 1, 1000 and 1000000; any other index gives
        // 0.
        assertEquals(1, convert.setKoef(0));
        assertEquals(1000, convert.setKoef(1));
        assertEquals(1000000, convert.setKoef(2));
        assertEquals(0, convert.setKoef(3));
    }

    @Test
    public void resistorE24RoundsUpWithinAndAcrossADecade() {
        // Values round up to the next E24 value. 4500 lies between 4.3 K and 4.7 K, so it becomes
        // 4.7 K, while 9.5 passes the top of its decade and becomes 10.0.
        assertEquals("4.7 KOm", convert.resistorE24(4500));
        assertEquals("10.0 Om", convert.resistorE24(9.5F));
        assertEquals("22.0 MOm", convert.resistorE24(2.1e7F));
    }

    @Test
    public void convertWattTakesTheFirstRatingNotBelowThePower() {
        // An exact rating stays as it is, 0.2 rises to 0.25, and anything above 1000 gets the
        // ">1000" text.
        assertEquals("0.25", convert.convertWatt(0.25F));
        assertEquals("0.25", convert.convertWatt(0.2F));
        assertEquals("1000", convert.convertWatt(900));
        assertEquals(">1000", convert.convertWatt(1500));
    }

    @Test
    public void convertVoltPicksThePrefixByRange() {
        // The spacing before the suffix differs between the 0.005 and 0.0005 cases, and these
        // strings fix both forms as they are.
        assertEquals("2.0MB", convert.convertVolt(2e6F));
        assertEquals("1.5KB", convert.convertVolt(1500));
        assertEquals("8.0B", convert.convertVolt(8));
        assertEquals("5.0 mB", convert.convertVolt(0.005F));
        assertEquals("0.5mB", convert.convertVolt(0.0005F));
    }
}
