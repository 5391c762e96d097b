package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * This model holds the result of an attempt to pick up an interaction. All three fields take part
 * in equals, hashCode and toString.
 */
@ApiModel(description = "")
public class PickInteraction {
    
    @SerializedName("interactionToken")
    private String interactionToken = null;
    @SerializedName("mibevoGuestURL")
    private String mibevoGuestURL = null;
    /**
     * Per the getter doc, this is "true" on success or a text message when another agent already
     * holds the interaction. Parsing it as a boolean would turn that message into false.
     */
    @SerializedName("pickedStatus")
    private String pickedStatus = null;
    
    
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
     * Mibevo room link. Length can be 0 - 2048. Lenth is 0 until an agent picks up this interaction. If length is 0, value is \"\".
     **/
    @ApiModelProperty(value = "Mibevo room link. Length can be 0 - 2048. Lenth is 0 until an agent picks up this interaction. If length is 0, value is \"\".")
    public String getMibevoGuestURL() {
        return mibevoGuestURL;
    }
    public void setMibevoGuestURL(String mibevoGuestURL) {
        this.mibevoGuestURL = mibevoGuestURL;
    }

    /**
     * VEX System sets 'true' when interaction is successfully picked up. VEX System sets 'Interaction Picked By Other Agent' when interactioin is already picked up by other agent. 'true' or 'Interaction Picked By Other Agent' in string format.
     **/
    @ApiModelProperty(value = "VEX System sets 'true' when interaction is successfully picked up. VEX System sets 'Interaction Picked By Other Agent' when interactioin is already picked up by other agent. 'true' or 'Interaction Picked By Other Agent' in string format.")
    public String getPickedStatus() {
        return pickedStatus;
    }
    public void setPickedStatus(String pickedStatus) {
        this.pickedStatus = pickedStatus;
    }


    /**
     * Because of the getClass() check, a subclass is never equal to this class. The fields are
     * compared null-safely, and null equals null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PickInteraction pickInteraction = (PickInteraction) o;
        return (interactionToken == null ? pickInteraction.interactionToken == null : interactionToken.equals(pickInteraction.interactionToken)) &&
                (mibevoGuestURL == null ? pickInteraction.mibevoGuestURL == null : mibevoGuestURL.equals(pickInteraction.mibevoGuestURL)) &&
                (pickedStatus == null ? pickInteraction.pickedStatus == null : pickedStatus.equals(pickInteraction.pickedStatus));
    }

    @Override
    public int hashCode() {
        // With all three fields null, the value runs 17 * 31 = 527, then 527 * 31 = 16337, then
        // 16337 * 31 = 506447.
        int result = 17;

        result = 31 * result + (interactionToken == null ? 0 : interactionToken.hashCode());

        result = 31 * result + (mibevoGuestURL == null ? 0 : mibevoGuestURL.hashCode());

        result = 31 * result + (pickedStatus == null ? 0 : pickedStatus.hashCode());

        return result;
    }

    @Override
    public String  toString() {
        return "class PickInteraction {\n" +
                "  interactionToken: " + interactionToken + "\n" +
                "  mibevoGuestURL: " + mibevoGuestURL + "\n" +
                "  pickedStatus: " + pickedStatus + "\n" +
                "}\n";
    }
}
