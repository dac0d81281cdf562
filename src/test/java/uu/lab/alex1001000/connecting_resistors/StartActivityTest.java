/*
 * Checks the launcher grid: its five cells, the screen and res extra each cell opens, and that
 * banner containers end up hidden. It also checks that the count kept in shared preferences reads
 * 3 after two screens and is back at 0 after a later tap.
 */
package uu.lab.alex1001000.connecting_resistors;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import quanerel.PreferencesReklama;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void eachCellOpensItsCalculator() throws Exception {
        StartActivity start = Screens.launch().get();
        GridView grid = start.findViewById(R.id.grid_view_image_text);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(View.GONE, start.findViewById(R.id.LinLayAdview).getVisibility());

        Class<?>[] screens = {MainActivity.class, MainActivity.class, MainActivity.class,
                ActivityDivider.class, LedResistorActivity.class};
        // Cells 0 to 2 all open MainActivity and differ only in this extra; the -1 default below
        // marks a missing extra.
        int[] res = {1, 0, 3, 4, 4};
        for (int cell = 0; cell < 5; cell++) {
            Intent intent = Screens.tap(start, cell);
            assertEquals(screens[cell].getName(), intent.getComponent().getClassName());
            assertEquals(res[cell], intent.getIntExtra("res", -1));
            // Each started screen is set up, and its banner view must end up GONE.
            assertEquals(View.GONE, Screens.start(intent).findViewById(R.id.adView).getVisibility());
        }
    }

    @Test
    public void thirdCountedScreenLeadsToTheInterstitialAndResetsTheCount() throws Exception {
        ActivityController<StartActivity> controller = Screens.launch();
        StartActivity start = controller.get();
        Screens.start(Screens.tap(start, 1));
        Screens.start(Screens.tap(start, 3));
        Context context = RuntimeEnvironment.getApplication();
        // The -1 default tells a missing key apart from a stored count.
        int count = context.getSharedPreferences(PreferencesReklama.APP_PREFERENCES, Context.MODE_PRIVATE)
                .getInt(PreferencesReklama.REKLAMA, -1);
        // After the launch and two opened screens, the stored count is 3.
        assertEquals(3, count);

        // Taking the launcher from pause back to resume mimics returning to it before the next
        // tap; the tap on cell 4 then leaves the count at 0.
        controller.pause().stop().restart().start().resume();
        Screens.tap(start, 4);
        assertEquals(0, new PreferencesReklama(context).getR());
    }
}
