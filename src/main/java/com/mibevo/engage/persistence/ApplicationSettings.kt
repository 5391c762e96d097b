/*
 * Exposes values kept in the app's default SharedPreferences as typed properties: each getter
 * reads the stored value on every access, and each setter writes it back asynchronously with
 * apply(). init must run before any property is touched, because the preferences field is lateinit
 * and any access before it throws. The portal list is stored as one joined string and split back
 * into a list on each read. Colors shares the same preferences instance and the same init
 * requirement.
 */
package com.mibevo.engage.persistence

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils

object ApplicationSettings {

    private lateinit var preferences: SharedPreferences

    /**
     * Replaces the preferences instance on every call, so calling it again with another Context
     * swaps the backing store for all properties.
     */
    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    var isDebugMode: Boolean
        get() = preferences.getBoolean("debugMode", false)
        set(value) = preferences.edit().putBoolean("debugMode", value).apply()

    var portalAddress: String
        get() = preferences.getString("portalUrl", "") ?: ""
        set(value) = preferences.edit().putString("portalUrl", value).apply()

    var defaultServiceURL: String
        get() = preferences.getString("defaultServiceURL", "") ?: ""
        set(value) = preferences.edit().putString("defaultServiceURL", value).apply()

    /**
     * Reads -1 when no tenant has been stored.
     */
    var tenantId: Int
        get() = preferences.getInt("tenantId", -1)
        set(value) = preferences.edit().putInt("tenantId", value).apply()

    /**
     * Reads 0 when no time-out has been stored.
     */
    var timeOut: Int
        get() = preferences.getInt("timeOut", 0)
        set(value) = preferences.edit().putInt("timeOut", value).apply()


    /**
     * Falls back to DEFAULT_LOG_LEVEL only when the key is absent.
     */
    var logLevel: String
        get() = preferences.getString("logLevel", DEFAULT_LOG_LEVEL) ?: ""
        set(value) = preferences.edit().putString("logLevel", value).apply()

    /**
     * Every read builds a new list from storage, so changes to a returned list persist only when
     * the list is assigned back here.
     */
    var portalList: MutableList<String>
        get() {
            // An empty stored string splits to an empty array, so an unset key reads as an empty
            // list. A portal that contains the separator would come back as two entries.
            val portalList =
                TextUtils.split(
                    preferences.getString(PORTAL_LIST, ""),
                    PORTAL_SEPARATOR
                )
            return portalList.toMutableList()
        }
        set(value) = preferences.edit()
            .putString(PORTAL_LIST, TextUtils.join(PORTAL_SEPARATOR, value))
            .apply()

    /**
     * Duplicates are detected by exact string match. The whole list is rewritten as one joined
     * string.
     */
    fun addPortalToList(newPortal: String) {
        if (!portalList.contains(newPortal)) {
            // Takes a fresh copy from storage, which is why the modified list must be assigned
            // back below.
            val updatedList: MutableList<String> = portalList
            updatedList.add(newPortal)
            portalList = updatedList
        }
    }

    private const val DEFAULT_LOG_LEVEL = "FATAL ERROR WARNING INFO@AppGui INFO@LmiApp INFO@AppGuiUser " +
            "DEBUG@AppEmcpClient ALL@App ALL@AppEvents ALL@AppVcsoapClient ALL@LmiStun ALL@LmiTransport ALL@LmiCsTls " +
            "ALL@LmiCurlHttp ALL@LmiCsEpClient"
    private const val PORTAL_LIST = "PortalList"
    // Separator used to store the portal list as a single string
    private const val PORTAL_SEPARATOR = "‚‗‚"

    /**
     * Unset colours read as an empty string.
     */
    object Colors {
        var textColor: String
            get() = preferences.getString("textColor", "") ?: ""
            set(value) = preferences.edit().putString("textColor", value).apply()
        var buttonTextColor: String
            get() = preferences.getString("buttonTextColor", "") ?: ""
            set(value) = preferences.edit().putString("buttonTextColor", value).apply()
        var buttonColor: String
            get() = preferences.getString("buttonColor", "") ?: ""
            set(value) = preferences.edit().putString("buttonColor", value).apply()
        var cancelButtonColor: String
            get() = preferences.getString("cancelButtonColor", "") ?: ""
            set(value) = preferences.edit().putString("cancelButtonColor", value).apply()
    }
}
