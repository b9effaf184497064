package com.ralnonor.lwp.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * A list of named colours whose values are int strings; the chosen colour is stored as an int,
 * since the renderer reads it with getInt.
 */
public class ColorPreference extends ListPreference {

    /**
     * Fallback when the current value is null; it equals 0xFFFFFF.
     */
    static final int DEFAULT_COLOR = 16777215;

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        // Entry values must be decimal int strings, since anything else makes parseInt throw
        // NumberFormatException.
        return persistInt(Integer.parseInt(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        // ListPreference passes its current value, which is null before the first read.
        int fallback = defaultReturnValue == null ? DEFAULT_COLOR : Integer.parseInt(defaultReturnValue);
        // Read back as an int and returned as its decimal string, so ListPreference can match it
        // to an entry.
        return String.valueOf(getPersistedInt(fallback));
    }
}
