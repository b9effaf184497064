package com.ralnonor.lwp.music_flow_free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen; its values land in the default shared preferences, which
 * SceneRenderer.readPreferences reads on every frame.
 */
public class Preferences extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the screen from R.xml.preferences; its keys must match the ones the renderer
        // reads.
        addPreferencesFromResource(R.xml.preferences);
    }
}
