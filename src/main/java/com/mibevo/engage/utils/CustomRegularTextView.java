/*
 * A TextView whose constructors each apply the light typeface from FontCache and then the text
 * color from AppCommonValues.textColor. Because this runs after super, these values win over any
 * typeface or color given in XML.
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mibevo.engage.common.AppCommonValues;

public class CustomRegularTextView extends TextView {
    public CustomRegularTextView(Context context) {
        super(context);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomColor(Context context) {
        setTextColor(Color.parseColor(AppCommonValues.textColor));
    }


    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
        applyCustomColor(context);

    }

    public CustomRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomFont(Context context) {
        // The asset path is the cache key, so every view using this path shares one Typeface
        // instance.
        Typeface customFont = FontCache.getTypeface("fonts/klavikalight.otf", context);
        setTypeface(customFont);
    }
}
