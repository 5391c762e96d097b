/*
 * Wraps the Network calls in a process-wide singleton that logs results and copies them into
 * Session before handing the Rx streams back to callers. Each interaction-status poll feeds two
 * extraction steps: the status's own message list, and a docuURL value parsed from its XML blob.
 * Both push into one shared InteractionMessagesController, whose observable callers subscribe to.
 * Outgoing requests read tenant, token and operator settings from Session, and endCall picks the
 * Vex or Genesys path by server mode. The doOnNext side effects run only when a returned stream is
 * subscribed.
 */
package com.mibevo.engage.network

import android.os.Build
import android.text.TextUtils

import com.mibevo.engage.activities.SplashActivity
import com.mibevo.engage.data.utils.Logger
import com.mibevo.engage.models.AdVideoModel
import com.mibevo.engage.models.CustomLink
import com.mibevo.engage.models.InteractionMessage
import com.mibevo.engage.models.InteractionMessagesController
import com.mibevo.engage.models.toResponseModel
import com.mibevo.engage.session.Session

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Agent
import io.swagger.client.model.CustomerProfile
import io.swagger.client.model.GenesysSession
import io.swagger.client.model.Interaction
import io.swagger.client.model.InteractionStatus
import io.swagger.client.model.ScheduleRequestObject
import io.swagger.client.model.SkillMst
import io.swagger.client.model.TotalImageObject

import java.io.ByteArrayInputStream

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object Repository {
    private val network = Network()
    private val messagesController = InteractionMessagesController()
    /**
     * Holds the last docuURL forwarded, so repeated polls that carry the same blob do not add
     * duplicate links.
     */
    private var docusignUrl: String? = null

    private const val LOG_TAG = "Repository"

    fun setServerAddress(url: String) {
        Logger.v(LOG_TAG, "Setted server address: $url")
        network.setServerAddress(url)
    }

    fun getCustomerProfile() : Observable<CustomerProfile> {
        return network.getCustomerProfile().doOnNext {
            Logger.v(LOG_TAG, "Customer profile: $it")
        }
    }

    fun schedule() : Observable<ScheduleRequestObject> {
        return network.schedule().doOnNext {
            Logger.v(LOG_TAG, "Schedule: $it")
        }
    }

    fun getBackgroundImage() : Observable<TotalImageObject> {
        return network.getBackgroundImage()
                .doOnNext {
            Logger.v(LOG_TAG, "Background image: $it")
        }.subscribeOn(Schedulers.io())
    }

    fun getInteractionStatus() : Observable<InteractionStatus> {
        // A failed poll becomes an empty stream, so it completes without emitting and leaves
        // Session and the controller untouched.
        return network.getInteractionStatus(Session.interactionToken) .onErrorResumeNext(Observable.empty())
                .doOnNext {

            Logger.v(LOG_TAG, "Interaction status: $it")

            // The status is stored first, so it is already in Session by the time the messages
            // extracted from it reach observers.
            Session.lastKnownInteractionStatus = it
            extractMessages(it)
            extractDocusign(it)
        }
    }

    fun observeInteractionMessages() : Observable<InteractionMessage> {
        return messagesController.interactionMessagesObservable
    }

    internal fun extractMessages(interactionStatus: InteractionStatus) {
        val interactionMessages = interactionStatus.interactionMessages
        // Null and empty lists return early, so addNewMessages is never called with zero messages.
        if (interactionMessages == null || interactionMessages.isEmpty()) {
            return
        }

        // Messages the deserializer dropped (unknown subject, missing field) are null here.
        messagesController.addNewMessages(*interactionMessages.filterNotNull().toTypedArray())
    }

    fun consumeInteractionMessage(message: InteractionMessage) {
        Logger.v(LOG_TAG, "Interaction message consumed: $message")
        messagesController.consumeInteractionMessage(message)
    }

    internal fun extractDocusign(interactionStatus: InteractionStatus) {
        val blob = interactionStatus.requestXMLBlob
        // A blob without the substring is never parsed; otherwise any parse exception is caught
        // and printed, and docusignUrl keeps its old value.
        if (blob == null || !blob.contains("docuURL")) {
            return
        }

        try {
            val url = parseXmlBlob(blob)
            // If the parser finds no closed element it returns null, and this test compares that
            // null like any other value: no link while docusignUrl is still null, and a link with
            // a null url if one was set before.
            if (url != docusignUrl) {
                docusignUrl = url
                Logger.v(LOG_TAG, "Docusign url received: $docusignUrl")

                val link = CustomLink(docusignUrl, null, null, null)
                messagesController.addNewMessages(link)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Returns the text of the last closed docuURL element, or null if there is none
    @Throws(Exception::class)
    private fun parseXmlBlob(requestXmlBlob: String): String? {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser()

        var url: String? = null
        // Holds the most recent TEXT event, taken as the url when a docuURL end tag closes. For
        // example, <r><docuURL>a</docuURL><docuURL>b</docuURL></r> ends with b.
        var text = ""
        val inputStream = ByteArrayInputStream(requestXmlBlob.toByteArray(charset("UTF-8")))
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // The name is null for TEXT events, and equals with a null argument is false, so only
            // end tags named docuURL match.
            val tagname = parser.name
            when (eventType) {
                XmlPullParser.TEXT -> text = parser.text
                XmlPullParser.END_TAG -> if ("docuURL".equals(tagname, ignoreCase = true)) {
                    url = text
                }
            }
            eventType = parser.next()
        }

        return url
    }

    fun addInteraction(tokenUrl: String): Observable<InteractionStatus> {
        // A null or empty customer name is replaced with the device model before the request is
        // built.
        if (TextUtils.isEmpty(Session.customerName))
            Session.customerName = Build.MODEL
        val interaction = Interaction()

        interaction.tenant = Session.tenantId.toString()
        interaction.scheduleToken = Session.scheduleToken

        // AGENT operators send a specific agentId; every other operator type sends the skill
        // category instead.
        if (Session.operatorType == OperatorType.AGENT)
            interaction.agentId = Session.agentId
        else
            interaction.skillCategory = SplashActivity.convertSkillListArrayListToInteractionObject()

        interaction.xmlBlob = tokenUrl

        Logger.v(LOG_TAG, "Adding interaction: $interaction")

        return network.addVexInteraction(interaction)
            .doOnNext { Session.lastKnownInteractionStatus = it }
    }

    fun addGenesysInteraction(networkType: String) = network.addGenesysInteraction(networkType)
        .doOnNext {
            Session.genesysSession = it
        }

    fun getGenesysGuestLink(id: String) = network.getGenesysGuestLink(id)
        .doOnNext {
            Session.genesysSession = it
        }

    private fun endGenesysCall() : Observable<Any> {
        Logger.v(LOG_TAG, "Ending genesys call")
        val genSession = Session.genesysSession
        // With no Genesys session, all three identifiers are passed as null.
        return network.endGenesysCall(genSession?.id, genSession?.orsId, genSession?.guestLink)
    }

    private fun endVexCall() : Observable<Any> {
        Logger.v(LOG_TAG, "Ending Vex call")
        return network.endVexCall(Session.tenantId, Session.lastKnownInteractionStatus?.interactionToken)
    }

    /**
     * NotSpecified, like any mode other than Vex, takes the Genesys path.
     */
    fun endCall() = if (Session.getServerMode() == ServerMode.Vex) endVexCall() else endGenesysCall()

    fun getAgents() : Single<List<Agent>> {
        return network.getAgents(Session.tenantId)
    }

    fun getSkills() : Observable<List<SkillMst>> {
        return network.getSkills(Session.tenantId)
                .doOnNext { Logger.v(LOG_TAG, "Got skills: $it") }
    }

    fun getTermsAndConditions(language: String?) : Observable<String> {
        return network.getTermsAndConditions(Session.tenantId, language)
    }

    fun getPromotionVideo() : Observable<AdVideoModel> {
        return network.getPromotionVideo(Session.tenantId).doOnNext {
            Logger.v(LOG_TAG, "Got promotion video: $it")
        }.cache()
    }

    fun respondPermission(message: InteractionMessage, allow: Boolean): Completable {
        val response = message.toResponseModel(allow)
        return network.respondPermission(
            response,
            Session.tenantId,
            Session.customerName,
            Session.interactionToken,
            Session.agentId
        ).doOnEvent { consumeInteractionMessage(message) }
    }
}
