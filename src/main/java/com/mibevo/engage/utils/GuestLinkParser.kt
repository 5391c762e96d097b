/*
 * Splits a guest link into a room portal address and a room key, for two kinds of server. The VEX
 * methods take the link as a plain URL, while the Genesys methods first parse it as a JSON object
 * and read its "url" field. Each pair handles two URL shapes. When the URL contains "flex", the
 * portal is the text from "http" up to "/flex". Any other URL is split around "/join/", and the
 * first piece is the portal and the second the key. Null input returns null, and the methods share
 * no state, so they can be called in any order.
 */
package com.mibevo.engage.utils

import org.json.JSONObject

class GuestLinkParser {
    companion object {
        //Get room portal for VEX
        fun getRoomPortalVex(guestURL: String?): String? {
            return guestURL?.let {
                val roomPortalURL: String
                if (guestURL.contains("flex")) {
                    // Text before the first "http" is dropped and the portal ends just before
                    // "/flex", so both markers must be present with "http" first.
                    val start = guestURL.indexOf("http")
                    val end = guestURL.indexOf("/flex")
                    roomPortalURL = guestURL.substring(start, end)
                } else {
                    val regex = "/join/".toRegex()
                    val guestParts = guestURL.split(regex)
                    // For "P/join/K" the split gives ["P", "K"]. dropLastWhile removes only
                    // trailing empty pieces, so "P/join/" leaves just ["P"].
                    val guestLinkList = guestParts.dropLastWhile { it.isEmpty() }.toTypedArray()
                    roomPortalURL = guestLinkList[0]
                }
                roomPortalURL
            }
        }

        //Get room key for VEX
        fun getRoomKeyVex(guestURL: String?): String? {
            return guestURL?.let {
                val roomKey: String
                if (guestURL.contains("flex")) {
                    val start = guestURL.indexOf("key=")
                    // Adding 4, the length of "key=", makes the key everything after that marker
                    // to the end of the string.
                    roomKey = guestURL.substring(start + 4)
                } else {
                    val regex = "/join/".toRegex()
                    val guestParts = guestURL.split(regex)
                    val guestLinkList = guestParts.dropLastWhile { it.isEmpty() }.toTypedArray()
                    roomKey = guestLinkList[1]
                }
                roomKey
            }
        }

        //Get room portal for Genesys
        fun getRoomPortalGenesys(guestLink: String?): String? {
            return guestLink?.let {
                val guestLinkJSON = JSONObject(guestLink)
                val urlString = guestLinkJSON.getString("url")

                val roomPortalURLGenesys: String
                if (urlString.contains("flex")) {
                    val start = urlString.indexOf("http")
                    val end = urlString.indexOf("/flex")
                    roomPortalURLGenesys = urlString.substring(start, end)
                } else {
                    val regex = "/join/".toRegex()
                    val guestParts = urlString.split(regex)
                    val guestLinkList = guestParts.dropLastWhile { it.isEmpty() }.toTypedArray()
                    roomPortalURLGenesys = guestLinkList[0]
                }

                roomPortalURLGenesys
            }
        }

        //Get room key for Genesys
        fun getRoomKeyGenesys(guestLink: String?): String? {
            return guestLink?.let {
                val guestLinkJSON = JSONObject(guestLink)
                val urlString = guestLinkJSON.getString("url")

                val roomKeyGenesys: String
                if (urlString.contains("flex")) {
                    // For flex links the key is read from the JSON object's own "key" field, not
                    // from the URL.
                    roomKeyGenesys = guestLinkJSON.getString("key")
                } else {
                    val regex = "/join/".toRegex()
                    val guestParts = urlString.split(regex)
                    val guestLinkList = guestParts.dropLastWhile { it.isEmpty() }.toTypedArray()
                    roomKeyGenesys = guestLinkList[1]
                }

                roomKeyGenesys
            }
        }
    }
}
