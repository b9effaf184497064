/*
 * Settings entry that passes its clicks to an OtherAppsClickListener, created in the constructor
 * with this object, whose package-visible context field it can reach.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

public class OtherAppsPref extends Preference {

    Context context;


    public OtherAppsPref (Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setOnPreferenceClickListener(new OtherAppsClickListener(this));
    }
}
