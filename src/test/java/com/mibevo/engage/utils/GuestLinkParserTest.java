/*
 * Checks that GuestLinkParser, reached through its Companion, splits a guest link into the portal
 * origin and the room key. It covers the plain form with the key as the last path segment after
 * /join/, and the flex form with the key in a key= query parameter. It also covers the JSON text
 * form {"url":..,"key":..} and gives null for null input.
 */
package com.mibevo.engage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room portal and key from the guest links of both servers, in their join and flex forms. */
@RunWith(RobolectricTestRunner.class)
public class GuestLinkParserTest {
    private static final GuestLinkParser.Companion PARSER = GuestLinkParser.Companion;

    @Test
    public void vexGuestUrls() {
        assertEquals("https://portal.example", PARSER.getRoomPortalVex("https://portal.example/join/ROOMKEY"));
        assertEquals("ROOMKEY", PARSER.getRoomKeyVex("https://portal.example/join/ROOMKEY"));
        // In the flex form the portal is everything before /flex.html and the key comes from the
        // query, not the path.
        String flex = "https://portal.example/flex.html?roomdirect.html&key=FLEXKEY";
        assertEquals("https://portal.example", PARSER.getRoomPortalVex(flex));
        assertEquals("FLEXKEY", PARSER.getRoomKeyVex(flex));
        // A null link gives null for both the portal and the key rather than throwing.
        assertNull(PARSER.getRoomPortalVex(null));
        assertNull(PARSER.getRoomKeyVex(null));
    }

    @Test
    public void genesysGuestLinks() {
        String join = "{\"url\":\"https://portal.example/join/GKEY\"}";
        assertEquals("https://portal.example", PARSER.getRoomPortalGenesys(join));
        assertEquals("GKEY", PARSER.getRoomKeyGenesys(join));
        // This url has no /join/ key segment, so the key must come from the separate key field of
        // the JSON.
        String flex = "{\"url\":\"https://portal.example/flex.html?roomdirect.html\",\"key\":\"GFLEX\"}";
        assertEquals("https://portal.example", PARSER.getRoomPortalGenesys(flex));
        assertEquals("GFLEX", PARSER.getRoomKeyGenesys(flex));
        assertNull(PARSER.getRoomPortalGenesys(null));
        assertNull(PARSER.getRoomKeyGenesys(null));
    }
}
