/*
 * A TextView that, in each of its three constructors, sets a bold typeface loaded through
 * FontCache and a text color parsed from the shared AppCommonValues.textColor string. Both are
 * applied after the superclass has handled any XML attributes and style, so they win over those.
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mibevo.engage.common.AppCommonValues;

public class CustomBoldTextView extends TextView {
    public CustomBoldTextView(Context context) {
        super(context);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomColor(Context context) {
        // Color.parseColor throws IllegalArgumentException if textColor is not in a form it
        // accepts, such as #RRGGBB.
        setTextColor(Color.parseColor(AppCommonValues.textColor));
    }


    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
        applyCustomColor(context);

    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/klavikabold.otf", context);
        setTypeface(customFont);
    }
}
