/*
 * Builds a one-line plain-text share message when the share entry is clicked and passes it to the
 * system chooser. The chooser is titled with the preference's own title, and the strings come from
 * the resources of the owning SharePref's context.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Intent;
import android.preference.Preference;

import com.ralnonor.lwp.music_flow_free.R;

class ShareClickListener implements Preference.OnPreferenceClickListener {

    final SharePref pref;

    ShareClickListener(SharePref pref){
        this.pref = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The line names the wallpaper through its app_name resource and links its store page
        intent.putExtra(Intent.EXTRA_TEXT, pref.context.getString(R.string.share_text,
                pref.context.getString(R.string.app_name)));
        // createChooser wraps the send intent, so the user picks the target app.
        pref.context.startActivity(Intent.createChooser(intent, pref.getTitle()));
        return false;
    }

}
