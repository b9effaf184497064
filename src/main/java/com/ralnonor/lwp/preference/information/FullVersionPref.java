/*
 * Settings entry that passes its clicks to a FullVersionClickListener, created in the constructor
 * with this object and its stored inflating context.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class FullVersionPref extends Preference {
    Context context;

    public FullVersionPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnPreferenceClickListener(new FullVersionClickListener(this));

    }
}
