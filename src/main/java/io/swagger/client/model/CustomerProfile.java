package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * CustomerProfile
 */
@ApiModel(description = "")
public class CustomerProfile {

    /**
     * Every flag is a boxed Boolean that starts at null, so each has three states: true, false and
     * not set. Null counts as different from false in equals, hashCode and toString.
     */
    @SerializedName("muteCameraOnJoin")
    private Boolean muteCameraOnJoin = null;

    @SerializedName("muteMicOnJoin")
    private Boolean muteMicOnJoin = null;

    /**
     * The JSON key must stay exactly as spelled here, because Gson matches it character for
     * character. The Java field name can change freely, but editing this string changes the wire
     * name.
     */
    @SerializedName("muteSpekerOnJoin")
    private Boolean muteSpekerOnJoin = null;

    @SerializedName("showSharing")
    private Boolean showSharing = null;

    @SerializedName("showPreview")
    private Boolean showPreview = null;

    @SerializedName("showTnC")
    private Boolean showTnC = null;

    @SerializedName("showStreaming")
    private Boolean showStreaming = null;

    @SerializedName("showSurvey")
    private Boolean showSurvey = null;

    @SerializedName("showBGImage")
    private Boolean showBGImage = null;

    @SerializedName("showSkillList")
    private Boolean showSkillList = null;

    @SerializedName("showPreCallTest")
    private Boolean showPreCallTest = null;

  /**
   * mute camera device on join conference. mute camera device when this value is true.
   * @return muteCameraOnJoin
  **/
  @ApiModelProperty(value = "mute camera device on join conference. mute camera device when this value is true.")
  public Boolean getMuteCameraOnJoin() {
    // This returns null when the flag was never set or was absent from the JSON. Unboxing it
    // straight into a boolean then throws NullPointerException.
    return muteCameraOnJoin;
  }

  /**
   * Passing null is allowed and puts the flag back into the not-set state.
   */
  public void setMuteCameraOnJoin(Boolean muteCameraOnJoin) {
    this.muteCameraOnJoin = muteCameraOnJoin;
  }

  /**
   * mute micropohone device on join conference. mute microphone   device when this value is true.
   * @return muteMicOnJoin
  **/
  @ApiModelProperty(value = "mute micropohone device on join conference. mute microphone   device when this value is true.")
  public Boolean getMuteMicOnJoin() {
    return muteMicOnJoin;
  }

  public void setMuteMicOnJoin(Boolean muteMicOnJoin) {
    this.muteMicOnJoin = muteMicOnJoin;
  }

  /**
   * mute speker device on join conference. mute speker device when this value is true.
   * @return muteSpekerOnJoin
  **/
  @ApiModelProperty(value = "mute speker device on join conference. mute speker device when this value is true.")
  public Boolean getMuteSpekerOnJoin() {
    return muteSpekerOnJoin;
  }

  public void setMuteSpekerOnJoin(Boolean muteSpekerOnJoin) {
    this.muteSpekerOnJoin = muteSpekerOnJoin;
  }

  /**
   * show content sharing (incoulding desktop) function. show content sharing function when this value is true.
   * @return showSharing
  **/
  @ApiModelProperty(value = "show content sharing (incoulding desktop) function. show content sharing function when this value is true.")
  public Boolean getShowSharing() {
    return showSharing;
  }

  public void setShowSharing(Boolean showSharing) {
    this.showSharing = showSharing;
  }

  /**
   * show preview in conference. show preview when this value is true.
   * @return showPreview
  **/
  @ApiModelProperty(value = "show preview in conference. show preview when this value is true.")
  public Boolean getShowPreview() {
    return showPreview;
  }

  public void setShowPreview(Boolean showPreview) {
    this.showPreview = showPreview;
  }

  /**
   * show Terms and Condition. show Terms and Condition when this value is true.
   * @return showTnC
  **/
  @ApiModelProperty(value = "show Terms and Condition. show Terms and Condition when this value is true.")
  public Boolean getShowTnC() {
    return showTnC;
  }

  public void setShowTnC(Boolean showTnC) {
    this.showTnC = showTnC;
  }

  /**
   * show streaming video before conference. show streaming video  when this value is true.
   * @return showStreaming
  **/
  @ApiModelProperty(value = "show streaming video before conference. show streaming video  when this value is true.")
  public Boolean getShowStreaming() {
    return showStreaming;
  }

  public void setShowStreaming(Boolean showStreaming) {
    this.showStreaming = showStreaming;
  }

  /**
   * show survey after conference. show survey when this value is true.
   * @return showSurvey
  **/
  @ApiModelProperty(value = "show survey after conference. show survey when this value is true.")
  public Boolean getShowSurvey() {
    return showSurvey;
  }

  public void setShowSurvey(Boolean showSurvey) {
    this.showSurvey = showSurvey;
  }

  /**
   * show backgroud image on top page. show backgroud image when this value is true.
   * @return showBGImage
  **/
  @ApiModelProperty(value = "show backgroud image on top page. show backgroud image when this value is true.")
  public Boolean getShowBGImage() {
    return showBGImage;
  }

  public void setShowBGImage(Boolean showBGImage) {
    this.showBGImage = showBGImage;
  }

  /**
   * show select skill category function when requesting an interaction. show select skill category function when this value is true.
   * @return showSkillList
  **/
  @ApiModelProperty(value = "show select skill category function when requesting an interaction. show select skill category function when this value is true.")
  public Boolean getShowSkillList() {
    return showSkillList;
  }

  public void setShowSkillList(Boolean showSkillList) {
    this.showSkillList = showSkillList;
  }

  /**
   * show pre-call test function before join conference. show pre-call test when this value is true.
   * @return showPreCallTest
  **/
  @ApiModelProperty(value = "show pre-call test function before join conference. show pre-call test when this value is true.")
  public Boolean getShowPreCallTest() {
    return showPreCallTest;
  }

  public void setShowPreCallTest(Boolean showPreCallTest) {
    this.showPreCallTest = showPreCallTest;
  }


  /**
   * The getClass check means a subclass instance never equals a plain CustomerProfile. A new field
   * must be added here and in hashCode together, or equal objects could hash differently.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CustomerProfile customerProfile = (CustomerProfile) o;
    return Objects.equals(this.muteCameraOnJoin, customerProfile.muteCameraOnJoin) &&
        Objects.equals(this.muteMicOnJoin, customerProfile.muteMicOnJoin) &&
        Objects.equals(this.muteSpekerOnJoin, customerProfile.muteSpekerOnJoin) &&
        Objects.equals(this.showSharing, customerProfile.showSharing) &&
        Objects.equals(this.showPreview, customerProfile.showPreview) &&
        Objects.equals(this.showTnC, customerProfile.showTnC) &&
        Objects.equals(this.showStreaming, customerProfile.showStreaming) &&
        Objects.equals(this.showSurvey, customerProfile.showSurvey) &&
        Objects.equals(this.showBGImage, customerProfile.showBGImage) &&
        Objects.equals(this.showSkillList, customerProfile.showSkillList) &&
        Objects.equals(this.showPreCallTest, customerProfile.showPreCallTest);
  }

  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    // Field order changes the result, and int overflow wraps silently, which is harmless for
    // hashing. A set flag adds 1231 for true or 1237 for false. For example, muteCameraOnJoin true
    // gives 31*17 + 1231 = 1758 after this line.
    result = 31 * result + Objects.hashCode(muteCameraOnJoin);
    result = 31 * result + Objects.hashCode(muteMicOnJoin);
    result = 31 * result + Objects.hashCode(muteSpekerOnJoin);
    result = 31 * result + Objects.hashCode(showSharing);
    result = 31 * result + Objects.hashCode(showPreview);
    result = 31 * result + Objects.hashCode(showTnC);
    result = 31 * result + Objects.hashCode(showStreaming);
    result = 31 * result + Objects.hashCode(showSurvey);
    result = 31 * result + Objects.hashCode(showBGImage);
    result = 31 * result + Objects.hashCode(showSkillList);
    result = 31 * result + Objects.hashCode(showPreCallTest);
    return result;
  }


  /**
   * A null flag prints as the word null, so unset flags are visible in the output.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CustomerProfile {\n");
    
    sb.append("  muteCameraOnJoin: ").append(muteCameraOnJoin).append("\n");
    sb.append("  muteMicOnJoin: ").append(muteMicOnJoin).append("\n");
    sb.append("  muteSpekerOnJoin: ").append(muteSpekerOnJoin).append("\n");
    sb.append("  showSharing: ").append(showSharing).append("\n");
    sb.append("  showPreview: ").append(showPreview).append("\n");
    sb.append("  showTnC: ").append(showTnC).append("\n");
    sb.append("  showStreaming: ").append(showStreaming).append("\n");
    sb.append("  showSurvey: ").append(showSurvey).append("\n");
    sb.append("  showBGImage: ").append(showBGImage).append("\n");
    sb.append("  showSkillList: ").append(showSkillList).append("\n");
    sb.append("  showPreCallTest: ").append(showPreCallTest).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
