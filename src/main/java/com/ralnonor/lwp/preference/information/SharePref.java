/*
 * Settings entry that passes its clicks to a ShareClickListener, created in the constructor with
 * this object and its package-visible stored context.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class SharePref extends Preference {

    Context context;

    public SharePref (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnPreferenceClickListener(new ShareClickListener(this));

    }
}
