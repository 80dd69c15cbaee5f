/*
 * Checks that EditorActivity reads its bar preferences from the default SharedPreferences on
 * resume and colours the system bars from them. It also checks that the activity's data manager is
 * the application's data store. The preference keys come from string resources, and commit writes
 * them before the activity is built.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

import static org.junit.Assert.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.elneren.video.editplayer.Activity.MyApplication;
import com.elneren.video.editplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resumeReadsPreferencesAndColoursBars() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_colored_nav_bar), true)
                .putBoolean(app.getString(R.string.preference_translucent_status_bar), false)
                .putInt(app.getString(R.string.preference_primary_color), 0xFF123456).commit();
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class).setup();
        EditorActivity activity = controller.get();
        assertTrue(activity.isColoredNavBar());
        assertFalse(activity.isTranslucentStatusBar());
        // With the coloured nav bar on and the translucent status bar off, both bars take the
        // stored primary colour.
        assertEquals(0xFF123456, activity.getWindow().getNavigationBarColor());
        assertEquals(0xFF123456, activity.getWindow().getStatusBarColor());

        // Back from another screen with the defaults: black nav bar, translucent colorPrimary.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // Pausing and resuming rereads the now-cleared preferences.
        controller.pause().resume();
        int primary = ContextCompat.getColor(app, R.color.colorPrimary);
        assertEquals(ContextCompat.getColor(app, R.color.md_black_1000), activity.getWindow().getNavigationBarColor());
        // The default status colour keeps colorPrimary's RGB and sets alpha to 0xD9, which is 217
        // of 255.
        assertEquals((0xD9 << 24) | (primary & 0xFFFFFF), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void dataManagerIsTheApplicationsDataStore() {
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        assertNotNull(activity.getDataManager());
        // The application is a MyApplication, and the activity must return that same instance.
        assertSame(((MyApplication) app).getDataStore(), activity.getDataManager());
    }
}
