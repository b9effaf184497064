package com.ralnonor.lwp.music_flow_free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.SurfaceHolder;

import com.game.scene.Renderer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the system's part for the wallpaper and prints what it shows. It asserts
 * nothing; the tests use its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes this the active live wallpaper, as 'Set wallpaper' in the chooser does. */
    static void setActive() {
        // setWallpaperComponent below needs this permission.
        shadowOf(app()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app()).setWallpaperComponent(new ComponentName(app(), WallpaperService.class));
    }

    /** Starts the service as the system does. */
    static WallpaperService service() {
        // Each call builds a new service; create() runs only onCreate.
        return Robolectric.buildService(WallpaperService.class).create().get();
    }

    /** Gives the engine a 480x800 surface and shows it. */
    static Engine show(Engine engine) {
        SurfaceHolder holder = engine.getSurfaceHolder();
        // Same order as the system uses: create, surface created, surface changed, then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // 480x800 is the size that the frames report.
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Lets about n frames run. */
    static void frames(int n) {
        // 16 ms per frame, about 60 a second; time only moves as the main looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * n));
    }

    @Test
    public void start() {
        Engine engine = show(service().onCreateEngine());
        frames(60);
        System.out.println(Renderer.lastFrame);
        // A step of 0.25 pans across pages at offsets 0, 0.5 and 1, and a step of 0 then repeats
        // them.
        for (float step : new float[] {0.25F, 0}) {
            for (float x : new float[] {0, 0.5F, 1}) {
                System.out.println("home screen offset " + x + ", step " + step);
                engine.onOffsetsChanged(x, 0, step, 0, 0, 0);
                frames(60);
                System.out.println(Renderer.lastFrame);
            }
        }
        System.out.println("launcher icon tapped");
        // Prints the toast and intent that the launcher icon gives in the current state.
        Robolectric.buildActivity(PreferenceLauncher.class).setup();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(app()).getNextStartedActivity();
        System.out.println("started: " + started);
    }
}
