package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import com.mibevo.engage.models.InteractionMessage;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * This is a plain JSON data holder. Every field starts null and is set only by Gson or by the
 * setters, and no setter validates its input.
 */
@ApiModel(description = "")
public class InteractionStatus {

    /**
     * Gson matches JSON keys by these annotation strings, not by field names. A Java field can be
     * renamed freely, but changing a string stops that key from being read or written. A key
     * missing from the JSON leaves its field null.
     */
    @SerializedName("messages")
    private List<InteractionMessage> interactionMessages = null;

    @SerializedName("interactionName")
    private String interactionName = null;
    @SerializedName("interactionNumber")
    private String interactionNumber = null;
    @SerializedName("interactionTime")
    private String interactionTime = null;
    @SerializedName("interactionPickedTime")
    private String interactionPickedTime = null;
    @SerializedName("interactionToken")
    private String interactionToken = null;
    /**
     * The queue numbers are boxed Integers so that an absent value stays null. Unboxing one into
     * an int without a null check throws a NullPointerException.
     */
    @SerializedName("qPos")
    private Integer qPos = null;
    @SerializedName("qLen")
    private Integer qLen = null;
    @SerializedName("agentQPos")
    private Integer agentQPos = null;
    @SerializedName("agentQLen")
    private Integer agentQLen = null;
    @SerializedName("treatmentVideoURL")
    private List<StreamingVideo> treatmentVideoURL = null;
    @SerializedName("mibevoGuestURL")
    private String mibevoGuestURL = null;
    @SerializedName("status")
    private String status = null;
    @SerializedName("typeOfCall")
    private String typeOfCall = null;
    @SerializedName("agentId")
    private String agentId = null;
    @SerializedName("skillSet")
    private String skillSet = null;
    @SerializedName("requestXMLBlob")
    private String requestXMLBlob = null;
    @SerializedName("interactionNotesObject")
    private List<InteractionNotesObject> interactionNotesObject = null;

    /**
     * This returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<InteractionMessage> getInteractionMessages() {
        return interactionMessages;
    }

    /**
     * The list reference is stored as given, and later changes to it through the caller's
     * reference show up here.
     */
    public void setInteractionMessages(List<InteractionMessage> interactionMessages) {
        this.interactionMessages = interactionMessages;
    }

    /**
     * Name of interaction which is defined by value of userName tag in xmlBlob and intgeractionToken. Length can be 0 - 512. If length is 0, value is \"\". If this interaction is deleted, this value will be \"deleted\"
     **/
    @ApiModelProperty(value = "Name of interaction which is defined by value of userName tag in xmlBlob and intgeractionToken. Length can be 0 - 512. If length is 0, value is \"\". If this interaction is deleted, this value will be \"deleted\"")
    public String getInteractionName() {
        return interactionName;
    }

    public void setInteractionName(String interactionName) {
        this.interactionName = interactionName;
    }

    /**
     * Placeholder. Will be used in the future.
     **/
    @ApiModelProperty(value = "Placeholder. Will be used in the future.")
    public String getInteractionNumber() {
        return interactionNumber;
    }

    public void setInteractionNumber(String interactionNumber) {
        this.interactionNumber = interactionNumber;
    }

    /**
     * Date-Time in string format when this interaction is created. Data-time format is [MM/DD/YY hh:mm:ss AM,PM].
     **/
    @ApiModelProperty(value = "Date-Time in string format when this interaction is created. Data-time format is [MM/DD/YY hh:mm:ss AM,PM].")
    public String getInteractionTime() {
        return interactionTime;
    }

    public void setInteractionTime(String interactionTime) {
        this.interactionTime = interactionTime;
    }

    /**
     * Date-Time in string format when this interaction is picked up by an agent. Data-time format is [MM/DD/YY hh:mm:ss AM,PM].　If this interaction not is picked up, VEX System sets null.
     **/
    @ApiModelProperty(value = "Date-Time in string format when this interaction is picked up by an agent. Data-time format is [MM/DD/YY hh:mm:ss AM,PM].\u3000If this interaction not is picked up, VEX System sets null.")
    public String getInteractionPickedTime() {
        return interactionPickedTime;
    }

    public void setInteractionPickedTime(String interactionPickedTime) {
        this.interactionPickedTime = interactionPickedTime;
    }

    /**
     * interaction token to identify an interaction. Length can be 1 - 512.
     **/
    @ApiModelProperty(value = "interaction token to identify an interaction. Length can be 1 - 512.")
    public String getInteractionToken() {
        return interactionToken;
    }

    public void setInteractionToken(String interactionToken) {
        this.interactionToken = interactionToken;
    }

    /**
     * Position of this interaction in queue. Possible range is 0 - 2147483647.
     **/
    @ApiModelProperty(value = "Position of this interaction in queue. Possible range is 0 - 2147483647.")
    public Integer getQPos() {
        return qPos;
    }

    /**
     * The value is not range-checked. The ranges in the getter docs are not enforced by this
     * class, and null is accepted.
     */
    public void setQPos(Integer qPos) {
        this.qPos = qPos;
    }

    /**
     * Length of the queue. Possible range is 1 - 2147483647.
     **/
    @ApiModelProperty(value = "Length of the queue. Possible range is 1 - 2147483647.")
    public Integer getQLen() {
        return qLen;
    }

    public void setQLen(Integer qLen) {
        this.qLen = qLen;
    }

    /**
     * Position of this interaction in agent queue. Possible range is 0 - 2147483647.
     **/
    @ApiModelProperty(value = "Position of this interaction in agent queue. Possible range is 0 - 2147483647.")
    public Integer getAgentQPos() {
        return agentQPos;
    }

    public void setAgentQPos(Integer agentQPos) {
        this.agentQPos = agentQPos;
    }

    /**
     * Length of the agent queue. Possible range is 1 - 2147483647.
     **/
    @ApiModelProperty(value = "Length of the agent queue. Possible range is 1 - 2147483647.")
    public Integer getAgentQLen() {
        return agentQLen;
    }

    public void setAgentQLen(Integer agentQLen) {
        this.agentQLen = agentQLen;
    }

    /**
     * Placeholder. Will be used in the future.
     **/
    @ApiModelProperty(value = "Placeholder. Will be used in the future.")
    public List<StreamingVideo> getTreatmentVideoURL() {
        return treatmentVideoURL;
    }

    public void setTreatmentVideoURL(List<StreamingVideo> treatmentVideoURL) {
        this.treatmentVideoURL = treatmentVideoURL;
    }

    /**
     * Mibevo room link. Length can be 0 - 2048. Lenth is 0 until an agent picks up this interaction. If length is 0, value is \"\". If an error occurs when VEX System  creates mibevoGuestURL, value will be null.
     **/
    @ApiModelProperty(value = "Mibevo room link. Length can be 0 - 2048. Lenth is 0 until an agent picks up this interaction. If length is 0, value is \"\". If an error occurs when VEX System  creates mibevoGuestURL, value will be null.")
    public String getMibevoGuestURL() {
        return mibevoGuestURL;
    }

    public void setMibevoGuestURL(String mibevoGuestURL) {
        this.mibevoGuestURL = mibevoGuestURL;
    }

    /**
     * VEX System will set null, if caller creates this interaction. VEX system will set 'false' until an agent picks up this interaction. VEX system will be 'true', if an agent picks up this interaction.
     **/
    @ApiModelProperty(value = "VEX System will set null, if caller creates this interaction. VEX system will set 'false' until an agent picks up this interaction. VEX system will be 'true', if an agent picks up this interaction.")
    public String getStatus() {
        return status;
    }

    /**
     * Status is text, not a boolean. Per the getter doc it may be null, "false" or "true", so
     * compare it as a string, with null handled first.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Placeholder. Will be used in the future.
     **/
    @ApiModelProperty(value = "Placeholder. Will be used in the future.")
    public String getTypeOfCall() {
        return typeOfCall;
    }

    public void setTypeOfCall(String typeOfCall) {
        this.typeOfCall = typeOfCall;
    }

    /**
     * agentId of assigned agent. If Routing Policy of skill is All, this value is null. Length can be 1 - 512.
     **/
    @ApiModelProperty(value = "agentId of assigned agent. If Routing Policy of skill is All, this value is null. Length can be 1 - 512.")
    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * skill categories. Length can be 1 - 512.
     **/
    @ApiModelProperty(value = "skill categories. Length can be 1 - 512.")
    public String getSkillSet() {
        return skillSet;
    }

    public void setSkillSet(String skillSet) {
        this.skillSet = skillSet;
    }

    /**
     * Metadata of interaction in XML format provided by caller. Length can be 1 - 65535. '&lt;SERVICE&gt;&lt;agentId&gt; agentId of assigned agent. String length can be 1 - 512.  If caller requests an interaction with skillset, caller have to remove agentId tag. &lt;/agentId&gt;&lt;userName&gt; Customer name of caller. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Customer first name of caller. String length can be 1 - 512. &lt;/firstName&gt;&lt;lastName&gt; Customer last name of caller. String length can be 1 - 512. &lt;/lastName&gt;&lt;/SERVICE&gt;'
     **/
    @ApiModelProperty(value = "Metadata of interaction in XML format provided by caller. Length can be 1 - 65535. '&lt;SERVICE&gt;&lt;agentId&gt; agentId of assigned agent. String length can be 1 - 512.  If caller requests an interaction with skillset, caller have to remove agentId tag. &lt;/agentId&gt;&lt;userName&gt; Customer name of caller. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Customer first name of caller. String length can be 1 - 512. &lt;/firstName&gt;&lt;lastName&gt; Customer last name of caller. String length can be 1 - 512. &lt;/lastName&gt;&lt;/SERVICE&gt;'")
    public String getRequestXMLBlob() {
        return requestXMLBlob;
    }

    public void setRequestXMLBlob(String requestXMLBlob) {
        this.requestXMLBlob = requestXMLBlob;
    }

    /**
     * Placeholder. Will be used in the future.
     **/
    @ApiModelProperty(value = "Placeholder. Will be used in the future.")
    public List<InteractionNotesObject> getInteractionNotesObject() {
        return interactionNotesObject;
    }

    public void setInteractionNotesObject(List<InteractionNotesObject> interactionNotesObject) {
        this.interactionNotesObject = interactionNotesObject;
    }


    /**
     * Comparing with getClass() means an instance of a subclass is never equal to an
     * InteractionStatus, which keeps equals symmetric. Two nulls count as equal, and a null never
     * equals a non-null. Any field added to this comparison must also be added to hashCode, or
     * equal objects could hash differently.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        InteractionStatus interactionStatus = (InteractionStatus) o;
        // The list fields compare with List.equals, so the same elements in a different order are
        // not equal.
        return (interactionName == null ? interactionStatus.interactionName == null : interactionName.equals(interactionStatus.interactionName)) &&
                (interactionNumber == null ? interactionStatus.interactionNumber == null : interactionNumber.equals(interactionStatus.interactionNumber)) &&
                (interactionTime == null ? interactionStatus.interactionTime == null : interactionTime.equals(interactionStatus.interactionTime)) &&
                (interactionPickedTime == null ? interactionStatus.interactionPickedTime == null : interactionPickedTime.equals(interactionStatus.interactionPickedTime)) &&
                (interactionToken == null ? interactionStatus.interactionToken == null : interactionToken.equals(interactionStatus.interactionToken)) &&
                (qPos == null ? interactionStatus.qPos == null : qPos.equals(interactionStatus.qPos)) &&
                (qLen == null ? interactionStatus.qLen == null : qLen.equals(interactionStatus.qLen)) &&
                (agentQPos == null ? interactionStatus.agentQPos == null : agentQPos.equals(interactionStatus.agentQPos)) &&
                (agentQLen == null ? interactionStatus.agentQLen == null : agentQLen.equals(interactionStatus.agentQLen)) &&
                (treatmentVideoURL == null ? interactionStatus.treatmentVideoURL == null : treatmentVideoURL.equals(interactionStatus.treatmentVideoURL)) &&
                (mibevoGuestURL == null ? interactionStatus.mibevoGuestURL == null : mibevoGuestURL.equals(interactionStatus.mibevoGuestURL)) &&
                (status == null ? interactionStatus.status == null : status.equals(interactionStatus.status)) &&
                (typeOfCall == null ? interactionStatus.typeOfCall == null : typeOfCall.equals(interactionStatus.typeOfCall)) &&
                (agentId == null ? interactionStatus.agentId == null : agentId.equals(interactionStatus.agentId)) &&
                (skillSet == null ? interactionStatus.skillSet == null : skillSet.equals(interactionStatus.skillSet)) &&
                (requestXMLBlob == null ? interactionStatus.requestXMLBlob == null : requestXMLBlob.equals(interactionStatus.requestXMLBlob)) &&
                (interactionNotesObject == null ? interactionStatus.interactionNotesObject == null : interactionNotesObject.equals(interactionStatus.interactionNotesObject));
    }

    /**
     * This must stay consistent with equals: it hashes the same fields that equals compares, in
     * the same order.
     */
    @Override
    public int hashCode() {
        // Each field is folded in as result = 31 * result + hash, with null counting as 0, and int
        // overflow simply wraps. Field order matters: swapping two lines changes every hash value
        // without changing what equals considers equal.
        int result = 17;

        result = 31 * result + (interactionName == null ? 0 : interactionName.hashCode());

        result = 31 * result + (interactionNumber == null ? 0 : interactionNumber.hashCode());

        result = 31 * result + (interactionTime == null ? 0 : interactionTime.hashCode());

        result = 31 * result + (interactionPickedTime == null ? 0 : interactionPickedTime.hashCode());

        result = 31 * result + (interactionToken == null ? 0 : interactionToken.hashCode());

        result = 31 * result + (qPos == null ? 0 : qPos.hashCode());

        result = 31 * result + (qLen == null ? 0 : qLen.hashCode());

        result = 31 * result + (agentQPos == null ? 0 : agentQPos.hashCode());

        result = 31 * result + (agentQLen == null ? 0 : agentQLen.hashCode());

        result = 31 * result + (treatmentVideoURL == null ? 0 : treatmentVideoURL.hashCode());

        result = 31 * result + (mibevoGuestURL == null ? 0 : mibevoGuestURL.hashCode());

        result = 31 * result + (status == null ? 0 : status.hashCode());

        result = 31 * result + (typeOfCall == null ? 0 : typeOfCall.hashCode());

        result = 31 * result + (agentId == null ? 0 : agentId.hashCode());

        result = 31 * result + (skillSet == null ? 0 : skillSet.hashCode());

        result = 31 * result + (requestXMLBlob == null ? 0 : requestXMLBlob.hashCode());

        result = 31 * result + (interactionNotesObject == null ? 0 : interactionNotesObject.hashCode());

        return result;
    }

    /**
     * Every field in the comparison set is printed as-is, each on its own line, with null shown as
     * "null". Nested lists print through their own toString.
     */
    @Override
    public String  toString() {
        return "class InteractionStatus {\n" +
                    "  interactionName: " + interactionName + "\n" +
                    "  interactionNumber: " + interactionNumber + "\n" +
                    "  interactionTime: " + interactionTime + "\n" +
                    "  interactionPickedTime: " + interactionPickedTime + "\n" +
                    "  interactionToken: " + interactionToken + "\n" +
                    "  qPos: " + qPos + "\n" +
                    "  qLen: " + qLen + "\n" +
                    "  agentQPos: " + agentQPos + "\n" +
                    "  agentQLen: " + agentQLen + "\n" +
                    "  treatmentVideoURL: " + treatmentVideoURL + "\n" +
                    "  mibevoGuestURL: " + mibevoGuestURL + "\n" +
                    "  status: " + status + "\n" +
                    "  typeOfCall: " + typeOfCall + "\n" +
                    "  agentId: " + agentId + "\n" +
                    "  skillSet: " + skillSet + "\n" +
                    "  requestXMLBlob: " + requestXMLBlob + "\n" +
                    "  interactionNotesObject: " + interactionNotesObject + "\n" +
                "}\n";
    }
}
