/*
 * Holds an agent's conference preferences as nullable Boolean flags, which Gson reads from and
 * writes to JSON under the keys in the SerializedName annotations. A null flag means the key was
 * absent or explicitly null, which differs from false, so code reading a getter must handle null
 * before unboxing. equals, hashCode and toString all cover the same eight fields, which keeps
 * equal profiles hashing alike; a field added later has to be added to all three.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * Plain data holder with one getter and one setter per flag; setters store the value as given,
 * without validation.
 */
@ApiModel(description = "")
public class AgentProfile   {
  
  /**
   * Gson matches each field by its annotation string, not the Java field name, so these strings
   * must stay equal to the keys in the JSON.
   */
  @SerializedName("muteCameraOnJoin")
  private Boolean muteCameraOnJoin = null;

  
  @SerializedName("muteMicOnJoin")
  private Boolean muteMicOnJoin = null;

  
  /**
   * The key string is matched letter for letter, so it must stay muteSpekerOnJoin to read JSON
   * that uses that key.
   */
  @SerializedName("muteSpekerOnJoin")
  private Boolean muteSpekerOnJoin = null;

  
  @SerializedName("showSharingApp")
  private Boolean showSharingApp = null;

  
  @SerializedName("showSharingDesktop")
  private Boolean showSharingDesktop = null;

  
  @SerializedName("showPreview")
  private Boolean showPreview = null;

  
  @SerializedName("showTnC")
  private Boolean showTnC = null;

  
  @SerializedName("showPreCallTest")
  private Boolean showPreCallTest = null;

  /**
   * mute camera device on join conference. mute camera device when this value is true.
   **/
  @ApiModelProperty(value = "mute camera device on join conference. mute camera device when this value is true.")
  public Boolean getMuteCameraOnJoin() {
    // Returns the boxed value; unboxing it in a boolean context throws NullPointerException when
    // the flag was never set.
    return muteCameraOnJoin;
  }
  /**
   * Stores the value as given, so passing null makes the flag unset again rather than false.
   */
  public void setMuteCameraOnJoin(Boolean muteCameraOnJoin) {
    this.muteCameraOnJoin = muteCameraOnJoin;
  }

  /**
   * mute micropohone device on join conference. mute microphone   device when this value is true.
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
   **/
  @ApiModelProperty(value = "mute speker device on join conference. mute speker device when this value is true.")
  public Boolean getMuteSpekerOnJoin() {
    return muteSpekerOnJoin;
  }
  public void setMuteSpekerOnJoin(Boolean muteSpekerOnJoin) {
    this.muteSpekerOnJoin = muteSpekerOnJoin;
  }

  /**
   * show content sharing function. show content sharing function when this value is true.
   **/
  @ApiModelProperty(value = "show content sharing function. show content sharing function when this value is true.")
  public Boolean getShowSharingApp() {
    return showSharingApp;
  }
  public void setShowSharingApp(Boolean showSharingApp) {
    this.showSharingApp = showSharingApp;
  }

  /**
   * show desktop sharing function. show desktop sharing function when this value is true.
   **/
  @ApiModelProperty(value = "show desktop sharing function. show desktop sharing function when this value is true.")
  public Boolean getShowSharingDesktop() {
    return showSharingDesktop;
  }
  public void setShowSharingDesktop(Boolean showSharingDesktop) {
    this.showSharingDesktop = showSharingDesktop;
  }

  /**
   * show preview in conference. show preview when this value is true.
   **/
  @ApiModelProperty(value = "show preview in conference. show preview when this value is true.")
  public Boolean getShowPreview() {
    return showPreview;
  }
  public void setShowPreview(Boolean showPreview) {
    this.showPreview = showPreview;
  }

  /**
   * show input interactionNotes function. show input interactionNotes function when this value is true.
   **/
  @ApiModelProperty(value = "show input interactionNotes function. show input interactionNotes function when this value is true.")
  public Boolean getShowTnC() {
    return showTnC;
  }
  public void setShowTnC(Boolean showTnC) {
    this.showTnC = showTnC;
  }

  /**
   * show pre-call test function before join conference. show pre-call test when this value is true.
   **/
  @ApiModelProperty(value = "show pre-call test function before join conference. show pre-call test when this value is true.")
  public Boolean getShowPreCallTest() {
    return showPreCallTest;
  }
  public void setShowPreCallTest(Boolean showPreCallTest) {
    this.showPreCallTest = showPreCallTest;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // Returns early when both references are the same object.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an AgentProfile.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgentProfile agentProfile = (AgentProfile) o;
    // Each field is compared null-safely: two nulls match, and a null never matches a value, so a
    // profile with no flags set equals another empty profile.
    return (this.muteCameraOnJoin == null ? agentProfile.muteCameraOnJoin == null : this.muteCameraOnJoin.equals(agentProfile.muteCameraOnJoin)) &&
        (this.muteMicOnJoin == null ? agentProfile.muteMicOnJoin == null : this.muteMicOnJoin.equals(agentProfile.muteMicOnJoin)) &&
        (this.muteSpekerOnJoin == null ? agentProfile.muteSpekerOnJoin == null : this.muteSpekerOnJoin.equals(agentProfile.muteSpekerOnJoin)) &&
        (this.showSharingApp == null ? agentProfile.showSharingApp == null : this.showSharingApp.equals(agentProfile.showSharingApp)) &&
        (this.showSharingDesktop == null ? agentProfile.showSharingDesktop == null : this.showSharingDesktop.equals(agentProfile.showSharingDesktop)) &&
        (this.showPreview == null ? agentProfile.showPreview == null : this.showPreview.equals(agentProfile.showPreview)) &&
        (this.showTnC == null ? agentProfile.showTnC == null : this.showTnC.equals(agentProfile.showTnC)) &&
        (this.showPreCallTest == null ? agentProfile.showPreCallTest == null : this.showPreCallTest.equals(agentProfile.showPreCallTest));
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each field with multiplier 31, in the same order equals checks
    // them, and a null field adds 0. Boolean.hashCode gives 1231 for true and 1237 for false, so
    // after the first step a camera flag of true gives 17*31+1231=1758 and false gives 1764. Later
    // steps may wrap around in int arithmetic.
    int result = 17;
    result = 31 * result + (muteCameraOnJoin == null ? 0: this.muteCameraOnJoin.hashCode());
    result = 31 * result + (muteMicOnJoin == null ? 0: this.muteMicOnJoin.hashCode());
    result = 31 * result + (muteSpekerOnJoin == null ? 0: this.muteSpekerOnJoin.hashCode());
    result = 31 * result + (showSharingApp == null ? 0: this.showSharingApp.hashCode());
    result = 31 * result + (showSharingDesktop == null ? 0: this.showSharingDesktop.hashCode());
    result = 31 * result + (showPreview == null ? 0: this.showPreview.hashCode());
    result = 31 * result + (showTnC == null ? 0: this.showTnC.hashCode());
    result = 31 * result + (showPreCallTest == null ? 0: this.showPreCallTest.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AgentProfile {\n");
    
    // StringBuilder appends a null Boolean as the text null, so an unset flag prints as "
    // muteCameraOnJoin: null".
    sb.append("  muteCameraOnJoin: ").append(muteCameraOnJoin).append("\n");
    sb.append("  muteMicOnJoin: ").append(muteMicOnJoin).append("\n");
    sb.append("  muteSpekerOnJoin: ").append(muteSpekerOnJoin).append("\n");
    sb.append("  showSharingApp: ").append(showSharingApp).append("\n");
    sb.append("  showSharingDesktop: ").append(showSharingDesktop).append("\n");
    sb.append("  showPreview: ").append(showPreview).append("\n");
    sb.append("  showTnC: ").append(showTnC).append("\n");
    sb.append("  showPreCallTest: ").append(showPreCallTest).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
