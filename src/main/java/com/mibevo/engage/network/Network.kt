/*
 * Wraps blocking REST calls to the tenant, interaction, agent, skill, video and Genesys APIs as
 * RxJava 2 sources, so each request runs only when subscribed, on the subscriber's scheduler. One
 * instance of each API client is built with the object, while setServerAddress changes the shared
 * static base path of the API classes, so it belongs before requests that should reach the new
 * server. Tenant id, schedule token and customer name come from Session for some calls, while
 * others take them as arguments. Exceptions thrown by a call inside create reach subscribers
 * through onError.
 */
package com.mibevo.engage.network

import com.mibevo.engage.api.GenesysInteractionApi
import com.mibevo.engage.models.AdVideoModel
import com.mibevo.engage.models.PermissionResponse
import com.mibevo.engage.session.Session

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.swagger.client.api.AgentApi
import io.swagger.client.api.BackgroundImageApi
import io.swagger.client.api.InteractionsApi
import io.swagger.client.api.ProfileApi
import io.swagger.client.api.RecordingApi
import io.swagger.client.api.SchedulingApi
import io.swagger.client.api.SkillsApi
import io.swagger.client.api.StreamingVideoApi
import io.swagger.client.api.SurveyApi
import io.swagger.client.api.TermsandConditionApi
import io.swagger.client.api.TokenApi
import io.swagger.client.model.Agent
import io.swagger.client.model.CustomerProfile
import io.swagger.client.model.GenesysSession
import io.swagger.client.model.Interaction
import io.swagger.client.model.InteractionStatus
import io.swagger.client.model.ScheduleRequestObject
import io.swagger.client.model.SkillMst
import io.swagger.client.model.Termsandcondition
import io.swagger.client.model.TotalAgents
import io.swagger.client.model.TotalImageObject
import io.swagger.client.model.TotalskillMst

class Network {
    private val profileApi: ProfileApi = ProfileApi()
    private val schedulingApi: SchedulingApi = SchedulingApi()
    private val backgroundImageApi: BackgroundImageApi = BackgroundImageApi()
    private val interactionsApi: InteractionsApi = InteractionsApi()
    private val genesysInteractionApi = GenesysInteractionApi()
    private val agentApi: AgentApi = AgentApi()
    private val termsandConditionApi: TermsandConditionApi = TermsandConditionApi()
    private val skillsApi: SkillsApi = SkillsApi()
    private val streamingVideoApi: StreamingVideoApi = StreamingVideoApi()
    /**
     * Sets the base path on eleven API classes, including RecordingApi, SurveyApi and TokenApi,
     * which this class keeps no instance of; GenesysInteractionApi is not touched.
     */
    fun setServerAddress(url: String) {
        AgentApi.basePath = url
        BackgroundImageApi.basePath = url
        InteractionsApi.basePath = url
        ProfileApi.basePath = url
        RecordingApi.basePath = url
        SchedulingApi.basePath = url
        SkillsApi.basePath = url
        StreamingVideoApi.basePath = url
        SurveyApi.basePath = url
        TermsandConditionApi.basePath = url
        TokenApi.basePath = url
    }

    fun getCustomerProfile(): Observable<CustomerProfile> {
        return Observable.create { emitter ->
            val response =
                profileApi.cc2GetAllCustomerProfiles(Session.tenantId, 0, 0, null)
            // The RxJava emitter rejects null items, so a null response becomes a
            // NullPointerException error; the same holds for the other onNext calls that pass API
            // results straight through here.
            emitter.onNext(response)
            emitter.onComplete()
        }
    }

    fun schedule(): Observable<ScheduleRequestObject> {
        return Observable.create { emitter ->
            val scheduleObject = schedulingApi.cc2GetScheduleByToken(
                Session.tenantId,
                Session.scheduleToken
            )
            // After onError the emitter is already terminated, so the following onComplete is
            // ignored and subscribers see either one schedule then completion, or only the error.
            if (scheduleObject != null) {
                emitter.onNext(scheduleObject)
            } else {
                emitter.onError(NullPointerException())
            }
            emitter.onComplete()
        }
    }

    fun getBackgroundImage(): Observable<TotalImageObject> {
        return Observable.create { emitter ->
            val totalImages = backgroundImageApi.cc2GetAllBckgroundImage(Session.tenantId)
            emitter.onNext(totalImages)
            emitter.onComplete()
        }
    }

    fun getInteractionStatus(interactionToken: String?): Observable<InteractionStatus> {
        return Observable.create { emitter ->
            val responseBody: InteractionStatus? = interactionsApi.cc2CheckInteractionByToken(
                Session.tenantId, interactionToken, "customer", Session.customerName
            )
            if (responseBody != null) {
                // The value is skipped when the subscriber has already disposed; a null status
                // becomes a NullPointerException error.
                if (!emitter.isDisposed) {
                    emitter.onNext(responseBody)
                }
            } else {
                emitter.onError(NullPointerException())
            }
            emitter.onComplete()
        }
    }


    fun addVexInteraction(interaction: Interaction): Observable<InteractionStatus> {
        return Observable.create { emitter ->
            val response =
                interactionsApi.cc2AddInteraction(Session.tenantId, interaction)
            emitter.onNext(response)
            emitter.onComplete()
        }
    }

    fun addGenesysInteraction(networkType: String): Observable<GenesysSession> {
        return Observable.create { emitter ->
            val response = genesysInteractionApi.getIdForGuestLinkIvent(networkType)
            // Only id and orsSessionId are read here and the guest link is left null;
            // getGenesysGuestLink builds a session that also carries guestLink for a given id.
            val session = GenesysSession(response.getString("id"),
                response.getString("orsSessionId"), null)
            // If the subscriber has disposed, neither the session nor completion is sent.
            if (!emitter.isDisposed) {
                emitter.onNext(session)
                emitter.onComplete()
            }
        }
    }

    fun getGenesysGuestLink(id: String): Observable<GenesysSession> {
        return Observable.create { emitter ->
            val response = genesysInteractionApi.getGuestLink(id)
            val session = GenesysSession(response.getString("id"),
                response.getString("orsSessionId"),
                response.getString("guestLink"))
            emitter.onNext(session)
            emitter.onComplete()
        }
    }

    fun endGenesysCall(id: String?, orsSessionId: String?, guestLink: String?): Observable<Any> {
        // Emits no items, only completion once the call returns; an exception from the call
        // becomes onError.
        return Observable.create { emitter ->
            genesysInteractionApi.endCall(id, orsSessionId, guestLink)
            emitter.onComplete()
        }
    }

    fun endVexCall(tenantId: Int?, interactionToken: String?): Observable<Any> {
        // Like endGenesysCall, this completes without items; the tenant id comes from the
        // argument, not from Session.
        return Observable.create<Any> { emitter ->
            interactionsApi.cc2DeleteInteraction(tenantId, interactionToken)
            emitter.onComplete()
        }
    }


    fun getAgents(tenantId: Int?): Single<List<Agent>> {
        return Single.create { emitter ->
            val totalAgents: TotalAgents =
                agentApi.cc2GetAllAgents(tenantId, 0, 0, null)
            // The Single emitter turns a null agent list into a NullPointerException error instead
            // of a success.
            emitter.onSuccess(totalAgents.agent)
        }
    }

    fun getPromotionVideo(tenantId: Int?): Observable<AdVideoModel> {
        return Observable.create { emitter ->
            val response = streamingVideoApi.cc2GetAllStreamingVideo(tenantId)
            val videoObject = response.videoObject
            // Only the first video's URL and description are used; a null or empty list completes
            // with no item.
            if (videoObject != null && !videoObject.isEmpty()) {
                val videoUrl = videoObject[0].videoUrl
                val videoDesc = videoObject[0].videoDesc
                emitter.onNext(AdVideoModel(videoUrl, videoDesc))
            }
            emitter.onComplete()
        }
    }

    fun getSkills(tenantId: Int?): Observable<List<SkillMst>> {
        return Observable.create { emitter ->
            val totalskillMst: TotalskillMst = skillsApi.getskill(tenantId, 0, null)
            val skillMst = totalskillMst.skillMst
            if (skillMst != null) {
                // The skill collection is copied into a List with toList; a null collection
                // becomes an IllegalArgumentException, and the later onComplete is then ignored.
                emitter.onNext(skillMst.toList())
            } else {
                emitter.onError(IllegalArgumentException())
            }
            emitter.onComplete()
        }
    }


    fun getTermsAndConditions(tenantId: Int?, language: String?): Observable<String> {
        return Observable.create { emitter ->
            val response: Termsandcondition =
                termsandConditionApi.cc2GetTermsandCondition(tenantId,
                    language)
            val termsAndConditions = response.termsandcondition
            // Both null and empty terms text count as missing and are reported as
            // IllegalArgumentException.
            if (termsAndConditions == null || termsAndConditions.isEmpty()) {
                emitter.onError(IllegalArgumentException())
            } else {
                emitter.onNext(termsAndConditions)
            }
            emitter.onComplete()
        }
    }

    fun respondPermission(
        message: PermissionResponse,
        tenantId: Int?,
        customerCode: String?,
        interactionToken: String?,
        agentCode: String?
    ): Completable {
        // Completes once respondPermission returns; the whole PermissionResponse is sent together
        // with the tenant, customer code, interaction token and agent code.
        return Completable.create { emitter ->
            interactionsApi.respondPermission(
                tenantId,
                message,
                customerCode,
                interactionToken,
                agentCode
            )
            emitter.onComplete()
        }
    }

}
