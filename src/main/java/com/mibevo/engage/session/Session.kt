/*
 * Keeps process-wide call state in a singleton and polls the server for the state of the current
 * interaction. Once subscribed, statusObservable requests the interaction status every three
 * seconds. On the main thread it copies each result into lastKnownInteractionStatus, agentId, the
 * call title and callQueuePlace, then maps the raw strings to a Call.Status and writes only
 * changed statuses into currentCall. The server mode comes from whether genesysServerUrl is blank,
 * and that mode decides how getRoomPortal and getRoomKey read the guest link.
 */
package com.mibevo.engage.session

import android.util.Log
import com.mibevo.engage.Call
import com.mibevo.engage.Call.Status.CALLING
import com.mibevo.engage.Call.Status.CALL_TRANSFER
import com.mibevo.engage.Call.Status.DELETED
import com.mibevo.engage.Call.Status.ENDED
import com.mibevo.engage.Call.Status.HOLD
import com.mibevo.engage.Call.Status.RUNNING
import com.mibevo.engage.Call.Status.UNKNOWN
import com.mibevo.engage.network.OperatorType
import com.mibevo.engage.network.Repository
import com.mibevo.engage.network.ServerMode
import com.mibevo.engage.utils.GuestLinkParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.swagger.client.model.GenesysSession
import io.swagger.client.model.InteractionStatus
import java.util.concurrent.TimeUnit

object Session {

    /**
     * A PublishSubject, so subscribers receive only queue positions emitted after they subscribe.
     */
    val callQueuePlace = PublishSubject.create<Int>()
    var tenantId = -1
    var accessToken: String? = ""
    var scheduleToken: String? = ""
    var agentId: String? = null
    var customerName: String? = ""
    private var serverModeSetting = ServerMode.NotSpecified
    var operatorType: OperatorType = OperatorType.UNKNOWN
    var currentCall: Call?  = null
    var interactionToken: String? = null
    var genesysSession: GenesysSession? = null
    var genesysServerUrl: String? = null


    private fun setServerMode(serverMode: ServerMode) {
        serverModeSetting = serverMode
    }

    /**
     * Derived on every call rather than stored. A null, empty or whitespace-only genesysServerUrl
     * gives Vex.
     */
    fun getServerMode(): ServerMode {
        return if (genesysServerUrl.isNullOrBlank()) ServerMode.Vex
        else ServerMode.Genesys
    }

    /**
     * Keeps the previous agentId unless the new one is non-blank. When currentCall is null, its
     * callType is null and so not DIRECT, so interactionToken is still overwritten.
     */
    var lastKnownInteractionStatus: InteractionStatus? = null
        set(value) {
            field = value
            value?.agentId?.let { id -> if (id.isNotBlank()) agentId = id }
            if (currentCall?.callType != Call.Type.DIRECT) {
                interactionToken = value?.interactionToken
            }
        }
    /**
     * Keeps Repository's server address (setServerAddress) in step with every assignment.
     */
    var serverUrl: String = ""
        set(value) {
            field = value
            Repository.setServerAddress(value)
        }

    /**
     * Vex reads the guest URL from the last polled status, and Genesys reads it from the Genesys
     * session.
     */
    fun getRoomPortal(): String? {
        return when (getServerMode()) {
            ServerMode.Vex -> GuestLinkParser.getRoomPortalVex(lastKnownInteractionStatus?.mibevoGuestURL)
            ServerMode.Genesys -> GuestLinkParser.getRoomPortalGenesys(genesysSession?.guestLink)
            else -> null
        }
    }

    fun getRoomKey(): String? {
        return when (getServerMode()) {
            ServerMode.Vex -> GuestLinkParser.getRoomKeyVex(lastKnownInteractionStatus?.mibevoGuestURL)
            ServerMode.Genesys -> GuestLinkParser.getRoomKeyGenesys(genesysSession?.guestLink)
            else -> null
        }
    }

    // Polls the interaction status every three seconds and maps it to a call status
    val statusObservable = Observable
        .interval(0, 3, TimeUnit.SECONDS)
        .flatMap {
            // Each tick fires its own request and flatMap merges the results, so one slow response
            // does not hold back the next tick. The observable is cold, so every subscriber starts
            // its own polling, with the first request made immediately.
            Repository.getInteractionStatus()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
            currentCall?.callTitle = it.interactionName
            // Runs the setter above as well.
            lastKnownInteractionStatus = it

            val possibleAgentId = it.agentId
            if (!possibleAgentId.isNullOrEmpty()) {
                agentId = it.agentId
            }
            // Queue positions are forwarded only when the server sends one.
            if (it.agentQPos != null) {
                callQueuePlace.onNext(it.agentQPos)
            }
        }
        .map {
            // Checks run in order and ignore case, so a name of "Deleted" wins over any status.
            // For example, status "Hold" gives HOLD, "false" gives CALLING, and a null or
            // unrecognised status gives UNKNOWN.
            if (it.interactionName.equals("Deleted", true)) DELETED
            else if (it.status.equals("ended", true)) ENDED
            else if (it.status.equals("unhold", true)) RUNNING
            else if (it.status.equals("hold", true)) HOLD
            else if (it.status.equals("calltransfer", true)) CALL_TRANSFER
            else if (it.status.equals("false", true)) CALLING
            else UNKNOWN
        }
        .distinctUntilChanged()
        .doOnNext { currentCall?.callStatus = it }
        .doOnNext { Log.e("Call status", it.toString()) }
}
