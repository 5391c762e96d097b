/*
 * An EditText that applies the light typeface from FontCache after the superclass constructor.
 * Unlike the TextView and Button variants it sets no color, so text color comes from XML or the
 * theme.
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);

    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/klavikalight.otf", context);
        setTypeface(customFont);
    }
}
