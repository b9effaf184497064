/*
 * Opens the store listing of the full wallpaper when its preference entry is clicked. The click
 * first tries the store app's link and, if starting it throws, reuses the same VIEW intent with
 * the store web page. The owning FullVersionPref supplies the context.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class FullVersionClickListener implements Preference.OnPreferenceClickListener {

    final FullVersionPref pref;

    FullVersionClickListener(FullVersionPref pref){
        this.pref = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // Prefer the store app; fall back to the store web page if it cannot be opened
                intent.setData(Uri.parse("market://details?id=com.ralnonor.lwp.music_flow"));
                pref.context.startActivity(intent);
            } catch (Exception e) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ralnonor.lwp.music_flow"));
                pref.context.startActivity(intent);
            }
        // Returning false reports the click as not handled by this listener.
        return false;
    }

}
