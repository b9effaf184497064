/*
 * Checks whether this package's live wallpaper is the one currently set. If it is not, the
 * activity shows instructions and opens the system live wallpaper chooser. If it is, the activity
 * opens the home screen and stores a launchSettings flag in the default shared preferences.
 * SceneRenderer reads that flag on its next frame, opens Preferences and clears it. In both cases
 * the activity finishes in onStart.
 */
package com.ralnonor.lwp.music_flow_free;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

public class PreferenceLauncher extends Activity {
    /**
     * Created in onCreate, which runs before onStart, so the editor exists by the time the flag is
     * written.
     */
    private SharedPreferences.Editor prefsEditor;
    private Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Grab resources
        resources = this.getResources();
        // Grab application preferences
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stays empty when no live wallpaper is set, because getWallpaperInfo then returns null
        // and the call below throws into the empty catch; an empty name never matches, so the
        // chooser branch runs.
        String currentLWP="";
        // Get name of currently selected Live Wallpaper
        try {
            currentLWP = WallpaperManager.getInstance(this).getWallpaperInfo().getPackageName();
        }
        catch (Exception e)
        {
            //No live wallpaper selected
        }
        // Compare to this Live Wallpaper
        if(!currentLWP.equals(resources.getString(R.string.package_name))) {
            // Display Toast with instructions
            Toast toast=Toast.makeText(this, "Select " + resources.getString(R.string.app_name) + " from the list, then tap 'Set wallpaper'.",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Show list of live wallpapers
            Intent continueIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            continueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(continueIntent);
        }
        else
        {
            // Show homescreen and flag the preferences to be launched
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
            prefsEditor.putBoolean("launchSettings", true);
            // commit writes synchronously, so the flag is stored before finish is called.
            prefsEditor.commit();
        }

        // Reached on both branches, so the activity never stays on screen.
        finish();
    }
}
