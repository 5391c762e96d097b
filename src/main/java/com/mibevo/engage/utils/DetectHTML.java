package com.mibevo.engage.utils;

import java.util.regex.Pattern;

/**
 * Tells HTML from plain text by looking for a tag such as {@code <p>}, {@code </div>} or
 * {@code <br/>}.
 */
public class DetectHTML {

    /**
     * An opening, closing or self-closing tag: '<', an optional '/', a name starting with a
     * letter, optional attributes, '>'. "a < b > c" has no tag, since a space follows '<'.
     */
    private static final Pattern HTML_TAG_PATTERN =
            Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>");

    /**
     * True when the text holds at least one HTML tag; false for null or plain text.
     */
    public static boolean isHtml(String text) {
        if (text == null) {
            return false;
        }
        return HTML_TAG_PATTERN.matcher(text).find();
    }
}
