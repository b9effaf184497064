/*
 * Builds wallpaper engines and holds the renderers and preferences editor they share. When this
 * package is the selected live wallpaper, the first engine gets a new SceneRenderer in a
 * SceneEngine and emptyRenderer is created. Later engines get a LauncherEngine that uses that
 * empty renderer. In every other case a fresh SceneRenderer and SceneEngine are made.
 */
package com.ralnonor.lwp.music_flow_free;

import lib.gl.wallpaper.service.GlWallpaperBase;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

public class WallpaperService extends GlWallpaperBase {
    SceneRenderer sceneRenderer;
    EmptyRenderer emptyRenderer;
    private Context appContext;
    /**
     * Package-visible so LauncherEngine can write the launchSettings flag through it.
     */
    SharedPreferences.Editor prefsEditor;
    private Resources resources;

    @Override
    public void onCreate() {
        super.onCreate();

        // Save the appContext for later
        appContext = getApplicationContext();
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        // Grab application context resources
        resources = appContext.getResources();
    }

    @Override
    public android.service.wallpaper.WallpaperService.Engine onCreateEngine() {
        // Check that a Live Wallpaper is currently selected
        try {
            // Only probes for a live wallpaper; when none is set the info is null and the call
            // throws into the catch.
            WallpaperManager.getInstance(this).getWallpaperInfo().getPackageName();
        }
        catch (Exception e)
        {
            sceneRenderer = new SceneRenderer(appContext);
            return new SceneEngine(this);
        }
        // Compare to this Live Wallpaper
        if(WallpaperManager.getInstance(this).getWallpaperInfo().getPackageName().equals(resources.getString(R.string.package_name))) {
            // and load appropriate engine
            if(emptyRenderer==null){
                // emptyRenderer marks that a scene engine was already made; nothing here resets
                // it, so every later call returns a LauncherEngine.
                sceneRenderer = new SceneRenderer(appContext);
                emptyRenderer = new EmptyRenderer();
                return new SceneEngine(this);
            }
            else
            {
                return new LauncherEngine(this);
            }
        }
        else
        {
            sceneRenderer = new SceneRenderer(appContext);
            return new SceneEngine(this);
        }
    }
}
