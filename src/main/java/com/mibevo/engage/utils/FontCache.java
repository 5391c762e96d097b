/*
 * Loads typefaces from app assets and keeps each in a static map keyed by asset path, so repeated
 * view construction reuses one Typeface.
 */
package com.mibevo.engage.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so the next call for the
                // same path tries again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
