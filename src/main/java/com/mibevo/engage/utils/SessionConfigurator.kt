/*
 * Fills a Session for one of three start modes and attaches a fresh Call to it. The session's
 * server settings come either from a bundled raw JSON resource or from the query of a deep-link
 * URI, whose host chooses a scheduled, ad hoc or direct call. For scheduled and ad hoc links, the
 * operator type is then derived from the query. Any skill list is written into the shared lists in
 * AppCommonValues, which each parse clears first. Every mode replaces session.currentCall, except
 * linkMode when it gets a null URI.
 */
package com.mibevo.engage.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.mibevo.engage.Call
import com.mibevo.engage.common.AppCommonValues
import com.mibevo.engage.data.utils.Logger
import com.mibevo.engage.network.OperatorType
import com.mibevo.engage.network.ServerMode
import com.mibevo.engage.session.Session
import com.mibevo.engage.session.SessionJsonModel
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap

class SessionConfigurator {
    companion object {
        private const val LOG_TAG = "Session configurator"

        fun stubMode(session: Session) {
            Logger.v(LOG_TAG, "Stub mode")

            val call = Call()
            call.callType = Call.Type.UNKNOWN

            session.currentCall = call
        }

        @Throws(IOException::class)
        fun preconfiguredSessionMode(session: Session, context: Context) {
            Logger.v(LOG_TAG, "Preconfigured session mode")
            val call = Call()
            // getIdentifier returns 0 when no raw resource of that name exists. The server fields
            // are then left as they were and the Call keeps its default type, yet customerName and
            // currentCall are still set.
            val id = context.resources.getIdentifier("preconfigured_session", "raw", context.packageName)
            if (id != 0) {
                val inputStream = context.resources.openRawResource(id)
                val reader = InputStreamReader(inputStream, "UTF-8")

                val gson = Gson()
                // Gson maps the JSON onto SessionJsonModel, and the model's apiKey becomes the
                // session's access token.
                val sessionJsonModel = gson.fromJson(reader, SessionJsonModel::class.java)

                reader.close()
                inputStream.close()

                session.serverUrl = sessionJsonModel.serverUrl
                session.tenantId = sessionJsonModel.tenantId
                session.genesysServerUrl = sessionJsonModel.genesysServerUrl
                session.accessToken = sessionJsonModel.apiKey

                Logger.v(LOG_TAG, "Session preconfigured params: ${sessionJsonModel.serverUrl}, ${sessionJsonModel.tenantId}, " +
                        "${sessionJsonModel.genesysServerUrl}")

                call.callType = Call.Type.ADHOC
            }

            session.customerName = ""

            session.currentCall = call
        }

        fun linkMode(uri: Uri?, session: Session) {
            Logger.v(LOG_TAG, "Link mode: ${uri?.host}")

            val call = Call()
            uri?.let {
                session.accessToken = uri.getQueryParameter("apiKey")
                session.serverUrl = uri.getQueryParameter("serverURL")
                // A missing or non-numeric tenant id leaves no tenant (-1).
                session.tenantId = uri.getQueryParameter("tenantId")?.toIntOrNull() ?: -1
                session.customerName = uri.getQueryParameter("cName")
                session.agentId = uri.getQueryParameter("agentId")

                val host = uri.host
                // Hosts compare case-insensitively, so "AdHocCall" selects the ad hoc branch. An
                // unrecognised host leaves the Call's default type but still stores the Call and
                // the query values read above.
                when {
                    host.equals("schedulecall", true) -> {
                        call.callType = Call.Type.SCHEDULED
                        session.scheduleToken = uri.getQueryParameter("scheduleToken")

                        parseOperator(uri, session)
                    }
                    host.equals("adhoccall", true) -> {
                        call.callType = Call.Type.ADHOC
                        session.genesysServerUrl = uri.getQueryParameter("genesysUrl")

                        parseOperator(uri, session)
                    }
                    // Direct calls take an interaction token and set no operator type.
                    host.equals("directcall", true) -> {
                        call.callType = Call.Type.DIRECT
                        session.interactionToken = uri.getQueryParameter("interactionID")
                    }
                }

                session.currentCall = call
            }
        }

        private fun parseOperator(data: Uri, session: Session) {
            // agentId takes precedence over skill: a link carrying both is treated as an agent
            // call, and its skills are not parsed.
            if (data.queryParameterNames.contains("agentId")) {
                session.operatorType = OperatorType.AGENT
            } else if (data.queryParameterNames.contains("skill")) {
                session.operatorType = OperatorType.SKILL

                val skill = data.getQueryParameter("skill")
                // An empty skill value still sets SKILL but skips parsing, so the shared skill
                // lists keep whatever an earlier parse left in them.
                if (!TextUtils.isEmpty(skill)) {
                    parseSkillString(skill, session)
                }
            } else {
                session.operatorType = OperatorType.UNKNOWN
            }
        }

        private fun parseSkillString(skillString: String, session: Session) {
            // Both lists are cleared whatever the server mode. Only the list for the current mode
            // is refilled, so the other one stays empty.
            AppCommonValues._skillNameList.clear()
            AppCommonValues._genesysSkillNameList.clear()

            var skill = skillString.replace("%20".toRegex(), " ")
            if (session.getServerMode() == ServerMode.Vex) {
                if (skill.contains(",")) {
                    // For "a,b%20c" this yields ["a", "b c"]. Trailing empty pieces are dropped,
                    // but an empty piece between two commas is kept.
                    val array = skill.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (skillItem in array) {
                        AppCommonValues._skillNameList.add(skillItem)
                    }
                } else {
                    AppCommonValues._skillNameList.add(skill)
                }
                try {
                    Log.e("skill adhoc", AppCommonValues._skillNameList
                            .toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (Session.getServerMode() == ServerMode.Genesys) {
                if (skill.contains(",")) {
                    val array = skill.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (skillItem in array) {
                        // Genesys skills are stored as one map per skill, each with the single key
                        // "skill".
                        val genesysItem = HashMap<String, String>()
                        genesysItem["skill"] = skillItem
                        AppCommonValues._genesysSkillNameList.add(genesysItem)
                    }
                } else {
                    val genesysItem = HashMap<String, String>()
                    genesysItem["skill"] = skill
                    AppCommonValues._genesysSkillNameList.add(genesysItem)
                }
            }
        }
    }
}
