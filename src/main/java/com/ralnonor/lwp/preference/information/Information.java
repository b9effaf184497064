/*
 * Dialog settings entry with no added behaviour; the constructor only supports inflation from
 * preference XML.
 */
package com.ralnonor.lwp.preference.information;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class Information extends DialogPreference {

    public Information(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
