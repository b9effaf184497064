/*
 * Checks what the wallpaper engine draws and how home-screen scrolling moves its camera by reading
 * numbers out of Renderer.lastFrame. scrolled() shows a new engine, runs five frames, sends one
 * scroll offset and then runs the requested frames. shown() returns the first number after a word
 * or pattern.
 */
package com.ralnonor.lwp.music_flow_free;

import static com.ralnonor.lwp.music_flow_free.WallpaperHost.frames;
import static com.ralnonor.lwp.music_flow_free.WallpaperHost.service;
import static com.ralnonor.lwp.music_flow_free.WallpaperHost.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService.Engine;

import com.game.scene.Renderer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The number after the given word in the last frame, e.g. "camera" gives its x. */
    static float shown(String word) {
        // word is used as a regular expression, so callers may pass a pattern such as "tex_wrap .*
        // offset". The first match wins, and no match fails with the whole frame as the message.
        Matcher m = Pattern.compile(word + " (-?[0-9.]+)").matcher(Renderer.lastFrame);
        assertTrue(Renderer.lastFrame, m.find());
        return Float.parseFloat(m.group(1));
    }

    static Engine scrolled(float x, float step, int frames) {
        Engine engine = show(service().onCreateEngine());
        // The engine is already drawing when the offset arrives.
        frames(5);
        engine.onOffsetsChanged(x, 0, step, 0, 0, 0);
        frames(frames);
        return engine;
    }

    @Test
    public void serviceEngineDrawsTheDefaultScene() {
        Engine engine = show(service().onCreateEngine());
        assertTrue(engine instanceof SceneEngine);
        frames(10);
        String frame = Renderer.lastFrame;
        // The defaults are a 480x800 surface, white ambient and the keyboard model with the back
        // and wrap objects.
        assertTrue(frame, frame.contains("480x800") && frame.contains("ambient 255,255,255"));
        for (String object : new String[] {"keyboard", "back", "wrap"}) {
            assertTrue(frame, frame.contains("\n  " + object + " polygons "));
        }
        // The wrap texture's offset must differ between two frames; the delta of 0 accepts any
        // change.
        float wrapOffset = shown("tex_wrap .* offset");
        frames(1);
        assertNotEquals(wrapOffset, shown("tex_wrap .* offset"), 0);
    }

    @Test
    public void scrollingPansTheCameraSmoothly() {
        // After 3 frames the camera has moved but stays below 2.5. After 200 more it settles at 3
        // with zoom 0.65, which shows it eases toward offset 1 rather than jumping.
        scrolled(1, 0.25F, 3);
        float early = shown("camera");
        frames(200);
        assertTrue("smoothed, not a jump: " + early, early > 0 && early < 2.5F);
        assertEquals(3, shown("camera"), 0.05F);
        assertEquals(0.65F, shown("zoom"), 0.001F);
    }

    @Test
    public void stepZeroStartsTheOscillation() {
        // With step 0, the camera is past 0.5 after 100 frames and still rising after 100 more.
        scrolled(1, 0, 100);
        float first = shown("camera");
        frames(100);
        assertTrue(first + " then " + shown("camera"), first > 0.5F && shown("camera") > first);
    }

    @Test
    public void scrollOffOrInactiveKeepsTheCameraCentred() {
        for (String[] setting : new String[][] {{"bgScroll", "off"}, {"scrollActive", "false"}}) {
            // Clearing first means each pass depends only on the two keys set here. One pass turns
            // bgScroll off with scrolling active, the other keeps normal scrolling with
            // scrollActive false, and both must leave the camera at 0.
            PreferenceManager.getDefaultSharedPreferences(WallpaperHost.app()).edit().clear()
                    .putString("bgScroll", setting[0].equals("bgScroll") ? "off" : "normal")
                    .putBoolean("scrollActive", !setting[0].equals("scrollActive")).commit();
            scrolled(1, 0.25F, 200);
            assertEquals(setting[0], 0, shown("camera"), 0.1F);
        }
    }

    @Test
    public void landscapeZoomsInWithoutOffset() {
        // +land switches Robolectric to landscape, where zoom is 1.7 and the scroll offset leaves
        // the camera at 0.
        RuntimeEnvironment.setQualifiers("+land");
        scrolled(1, 0.25F, 200);
        assertEquals(1.7F, shown("zoom"), 0.001F);
        assertEquals(0, shown("camera"), 0.01F);
    }

    @Test
    public void secondEngineWhileActiveGoesHomeAndFlagsTheSettings() {
        // With this wallpaper active, the first engine draws the scene. The second is a
        // LauncherEngine that starts the home screen and sets launchSettings.
        WallpaperHost.setActive();
        WallpaperService service = service();
        Engine scene = show(service.onCreateEngine());
        assertTrue(scene instanceof SceneEngine);
        assertTrue(show(service.onCreateEngine()) instanceof LauncherEngine);
        Intent home = Shadows.shadowOf(WallpaperHost.app()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(WallpaperHost.app()).getBoolean("launchSettings", false));
    }
}
