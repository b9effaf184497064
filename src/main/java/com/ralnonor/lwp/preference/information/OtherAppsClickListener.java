/*
 * Opens a store search for the publisher's apps when the entry is clicked. It tries the store app
 * first and switches to the same search on the store web page if that start throws. The context
 * comes from the owning OtherAppsPref.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class OtherAppsClickListener implements Preference.OnPreferenceClickListener {

    final OtherAppsPref pref;

    OtherAppsClickListener(OtherAppsPref pref){
        this.pref = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // The maker's apps in the store app; else the same search on the store web page
                intent.setData(Uri.parse("market://search?q=pub:example_studio"));
                pref.context.startActivity(intent);
            } catch (Exception e) {
                // The same VIEW intent is reused here with only its data replaced.
                intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:example_studio"));
                pref.context.startActivity(intent);
            }
        // Returning false reports the click as not handled by this listener.
        return false;
    }

}
