/*
 * A Button whose constructors each load a light typeface through FontCache and then apply the
 * shared AppCommonValues button background and text colors. These override whatever the XML
 * attributes or style had set.
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.mibevo.engage.common.AppCommonValues;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomColor(Context context) {
        // setBackgroundColor swaps a non-color background drawable for a flat ColorDrawable, so
        // any theme state drawable is lost. Both color strings go through Color.parseColor, which
        // throws on an unrecognized format.
        setBackgroundColor(Color.parseColor(AppCommonValues.buttonColor));
        setTextColor(Color.parseColor(AppCommonValues.buttonTextColor));
    }


    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
        applyCustomColor(context);

    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
        applyCustomColor(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/klavikalight.otf", context);
        setTypeface(customFont);
    }
}
