/*
 * Opens the real settings activity under Robolectric and checks its entries against what the
 * renderer reads. It checks that each key exists, that the list defaults match, and that the
 * colour entry writes an int. Every open() builds a fresh activity over the same default shared
 * preferences.
 */
package com.ralnonor.lwp.music_flow_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private static Preferences open() {
        return Robolectric.buildActivity(Preferences.class).setup().get();
    }

    @Test
    public void listsEverySettingWithTheRendererDefaults() {
        Preferences screen = open();
        for (String key : new String[] {"BGColor", "scrollActive", "information", "about",
                "fullVersion", "otherApps", "share", "twitter"}) {
            // findPreference gives null for a missing key, and the key labels the failure.
            assertNotNull(key, screen.findPreference(key));
        }
        String[][] lists = {{"obj", "keyboard"}, {"wrapType", "blackStaff"},
                {"background", "solid"}, {"bgScroll", "normal"}};
        for (String[] list : lists) {
            assertEquals(list[1], ((ListPreference) screen.findPreference(list[0])).getValue());
        }
        // The fallbacks -1 and false are the opposite of the expected values, so the defaults must
        // already be stored once setup has run.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(16777215, prefs.getInt("BGColor", -1));
        assertEquals(true, prefs.getBoolean("scrollActive", false));
    }

    @Test
    public void colourIsStoredAsTheIntTheRendererReads() {
        ListPreference colour = (ListPreference) open().findPreference("BGColor");
        // 16711680 is 0xFF0000. ColorPreference stores it with persistInt, so getInt reads it back
        // instead of finding a string.
        colour.setValue("16711680");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(colour.getContext());
        assertEquals(16711680, prefs.getInt("BGColor", -1));
        // Reopening the screen shows the stored colour, not the default.
        assertEquals("16711680", ((ListPreference) open().findPreference("BGColor")).getValue());
    }
}
