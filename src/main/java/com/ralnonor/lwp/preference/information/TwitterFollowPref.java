/*
 * Settings entry that opens a Twitter profile on click; it keeps its inflating context so the
 * TwitterFollowClickListener created with this object can start activities from it.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class TwitterFollowPref extends Preference {

    Context context;

    public TwitterFollowPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnPreferenceClickListener(new TwitterFollowClickListener(this));
    }
}
