/*
 * Reaches each calculator screen the way a user does: it launches StartActivity from the package's
 * launcher intent, taps a grid cell, and starts whatever Intent the tap recorded. Each launch and
 * start drains the main looper, so posted work has run before tests look at views. field reads
 * private Mivaro state by reflection.
 */
package uu.lab.alex1001000.connecting_resistors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import mivaro.Mivaro;

/** Opens screens the way the app does, from the launcher's grid, and reads what Mivaro holds. */
final class Screens {
    private Screens() {
    }

    static ActivityController<StartActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        idle();
        return start;
    }

    /** Taps a cell of the grid and returns the Intent that the tap started. */
    static Intent tap(StartActivity start, int cell) {
        GridView grid = start.findViewById(R.id.grid_view_image_text);
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        // Robolectric records started activities instead of launching them, and this call takes
        // the next recorded Intent off that queue. It returns null if the tap started nothing.
        return shadowOf(start).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class named in the Intent's component must be the T the caller expects, or the
        // unchecked cast fails once the result is used as that type.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T open(int cell) throws ClassNotFoundException {
        return start(tap(launch().get(), cell));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Object field(Mivaro mivaro, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on Mivaro itself, not inherited ones, and
        // setAccessible lets private ones be read.
        Field field = Mivaro.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(mivaro);
    }
}
