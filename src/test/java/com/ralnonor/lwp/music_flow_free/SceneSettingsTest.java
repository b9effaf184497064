/*
 * Drives the wallpaper through WallpaperHost and checks that settings reach the drawn scene and
 * that the launcher activity sends the user to the right place. Values are set either through the
 * settings screen or directly in the default shared preferences. The test then runs frames and
 * searches Renderer.lastFrame.
 */
package com.ralnonor.lwp.music_flow_free;

import static com.ralnonor.lwp.music_flow_free.WallpaperHost.app;
import static com.ralnonor.lwp.music_flow_free.WallpaperHost.frames;
import static com.ralnonor.lwp.music_flow_free.WallpaperHost.service;
import static com.ralnonor.lwp.music_flow_free.WallpaperHost.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.game.scene.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SceneSettingsTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** The colour at the centre of a raw texture, as the frame shows it. */
    static String centre(int raw) {
        // The mask drops the alpha byte so the colour prints as six hex digits; for example,
        // opaque red 0xFFFF0000 gives #ff0000.
        return String.format("#%06x", BitmapFactory.decodeStream(app().getResources().openRawResource(raw)).getPixel(16, 16) & 0xffffff);
    }

    @Test
    public void settingsChangeTheNextFrame() {
        show(service().onCreateEngine());
        // The scene is already drawing with its defaults before any setting changes.
        frames(2);
        Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
        // Each pick goes through the screen's ListPreference, as a user's choice would. BGColor
        // 16711680 is red and must show as ambient 255,0,0.
        String[][] picks = {{"obj", "rose"}, {"wrapType", "hotWave"}, {"background", "stone"}, {"BGColor", "16711680"}};
        for (String[] pick : picks) {
            ((ListPreference) screen.findPreference(pick[0])).setValue(pick[1]);
        }
        // A single frame is enough, so the renderer must pick up new values on the very next
        // frame.
        frames(1);
        String frame = Renderer.lastFrame;
        assertTrue(frame, frame.contains("\n  rose polygons ") && !frame.contains("keyboard"));
        assertTrue(frame, frame.contains("ambient 255,0,0"));
        // The wrap and background textures are identified by the centre colour of their source
        // images, not by name.
        assertTrue(frame, frame.matches("(?s).*tex_wrap \\S+ " + centre(R.raw.tex_wave_hot) + ".*"));
        assertTrue(frame, frame.matches("(?s).*bg_tex \\S+ " + centre(R.raw.bkg_stone) + ".*"));
    }

    @Test
    public void everyModelSettingShowsItsModel() {
        show(service().onCreateEngine());
        for (String obj : new String[] {"empty", "trebleClef", "note", "bassClef", "keyboard", "rose", "saxophone",
                "headphones", "acousticGuitar", "drumSticks", "thor", "violin", "harp", "electricGuitar", "piano"}) {
            // Each model name is written straight to the obj key, bypassing the screen.
            prefs().edit().putString("obj", obj).commit();
            frames(1);
            String[] lines = Renderer.lastFrame.split("\n");
            // A frame shows four lines with a model and three for 'empty', so 'empty' draws no
            // model. Otherwise the second line names the model.
            assertEquals(Renderer.lastFrame, obj.equals("empty") ? 3 : 4, lines.length);
            assertTrue(Renderer.lastFrame, obj.equals("empty") || lines[1].startsWith("  " + obj + " polygons "));
        }
    }

    @Test
    public void launcherIconOpensTheChooserUntilThisWallpaperIsSet() {
        // Before this wallpaper is active, the launcher shows a toast naming the app, opens the
        // live wallpaper chooser and leaves launchSettings unset.
        Robolectric.buildActivity(PreferenceLauncher.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app().getString(R.string.app_name)));
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
        assertFalse(prefs().getBoolean("launchSettings", false));

        // Once active, the launcher goes home and sets launchSettings. The next frame of a new
        // engine then opens Preferences and clears the flag.
        WallpaperHost.setActive();
        Robolectric.buildActivity(PreferenceLauncher.class).setup();
        assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(prefs().getBoolean("launchSettings", false));
        show(service().onCreateEngine());
        frames(1);
        assertEquals(Preferences.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getBoolean("launchSettings", false));
    }
}
