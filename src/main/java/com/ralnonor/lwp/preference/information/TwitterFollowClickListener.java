package com.ralnonor.lwp.preference.information;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class TwitterFollowClickListener implements Preference.OnPreferenceClickListener {

    final TwitterFollowPref pref;

    TwitterFollowClickListener(TwitterFollowPref pref){
        this.pref = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // Prefer the Twitter app; fall back to the web page if it cannot be opened
                intent.setData(Uri.parse("twitter://user?screen_name=example_studio"));
                pref.context.startActivity(intent);
            } catch (Exception e) {
                intent.setData(Uri.parse("https://twitter.com/example_studio"));
                pref.context.startActivity(intent);
            }
        // Returning false marks the click as not consumed, so the preference's default click
        // handling still runs.
        return false;
    }

}
