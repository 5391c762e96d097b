package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request body for creating a schedule. Gson maps each field by its SerializedName string, so
 * renaming a Java field is harmless, but changing an annotation changes the JSON key. By default
 * Gson leaves null fields out of the output, so a field that is never set is simply not sent.
 */
@ApiModel(description = "")
public class ScheduleRequestObject {

  /**
   * agentId and skillCategory are meant as alternatives. Nothing here enforces that, so leave the
   * unused one null so that it is omitted from the JSON.
   */
  @SerializedName("agentId")
  private String agentId = null;

  @SerializedName("skillCategory")
  private List<InteractionSkillCategories> skillCategory = null;

  @SerializedName("scheduleId")
  private String scheduleId = null;

  @SerializedName("scheduleToken")
  private String scheduleToken = null;

  /**
   * Kept as plain text and never parsed here. Whatever string the caller sets is sent unchanged,
   * so the caller must already use the documented format and UTC.
   */
  @SerializedName("scheduleTime")
  private String scheduleTime = null;

  /**
   * Integer rather than int, so null can mean not set. The 1 - 360 range is not checked in this
   * class.
   */
  @SerializedName("scheduleDuration")
  private Integer scheduleDuration = null;

  /**
   * The XML travels as a single JSON string value. It is neither built nor validated here. Gson's
   * default HTML escaping may write angle brackets as unicode escapes, and they decode back to the
   * same text.
   */
  @SerializedName("xmlBlob")
  private String xmlBlob = null;

  @SerializedName("interactionToken")
  private String interactionToken = null;

  /**
   * agentId of assigned agent. If schedule is created by skill, this parameter must be removed. Length can be 1 - 512. ,
   * @return agentId
  **/
  @ApiModelProperty(value = "agentId of assigned agent. If schedule is created by skill, this parameter must be removed. Length can be 1 - 512. ,")
  public String getAgentId() {
    return agentId;
  }

  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }

  /**
   * Information of each skill. If schedule is created by agentId, this parameter must be removed.
   * @return skillCategory
  **/
  @ApiModelProperty(value = "Information of each skill. If schedule is created by agentId, this parameter must be removed.")
  public List<InteractionSkillCategories> getSkillCategory() {
    return skillCategory;
  }

  public void setSkillCategory(List<InteractionSkillCategories> skillCategory) {
    this.skillCategory = skillCategory;
  }

  /**
   * Unique number of this scheduled session in string format. Length can be 1 - 10. If POST /schedule, this parameter is placeholder, Will be used in the future.
   * @return scheduleId
  **/
  @ApiModelProperty(value = "Unique number of this scheduled session in string format. Length can be 1 - 10. If POST /schedule, this parameter is placeholder, Will be used in the future.")
  public String getScheduleId() {
    return scheduleId;
  }

  public void setScheduleId(String scheduleId) {
    this.scheduleId = scheduleId;
  }

  /**
   * schedule token to identify a schedule. Length can be 1 - 512. If POST /schedule, this parameter is placeholder, Will be used in the future.
   * @return scheduleToken
  **/
  @ApiModelProperty(value = "schedule token to identify a schedule. Length can be 1 - 512. If POST /schedule, this parameter is placeholder, Will be used in the future.")
  public String getScheduleToken() {
    return scheduleToken;
  }

  public void setScheduleToken(String scheduleToken) {
    this.scheduleToken = scheduleToken;
  }

  /**
   * Start time(UTC) of conference. Date-Time format is [MM/DD/YYYY hh:mm].
   * @return scheduleTime
  **/
  @ApiModelProperty(value = "Start time(UTC) of conference. Date-Time format is [MM/DD/YYYY hh:mm].")
  public String getScheduleTime() {
    return scheduleTime;
  }

  public void setScheduleTime(String scheduleTime) {
    this.scheduleTime = scheduleTime;
  }

  /**
   * Duation of conference. Possible range can be 1 - 360.
   * @return scheduleDuration
  **/
  @ApiModelProperty(value = "Duation of conference. Possible range can be 1 - 360.")
  public Integer getScheduleDuration() {
    return scheduleDuration;
  }

  public void setScheduleDuration(Integer scheduleDuration) {
    this.scheduleDuration = scheduleDuration;
  }

  /**
   * Metadata of schedule in XML format provided by caller. Length can be 1 - 65535. &lt;SERVICE&gt;&lt;userName&gt; Customer name. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Placeholder. Will be used in the future. &lt;/firstName&gt;&lt;lastName&gt; Placeholder. Will be used in the future. &lt;/lastName&gt;&lt;tenantId&gt; Placeholder. Will be used in the future. &lt;/tenantId&gt;&lt;basePath&gt; Placeholder. Will be used in the future. &lt;/basePath&gt;&lt;additionalText&gt; Memo or description of this schedule. String length can be 1 - 5120 &lt;/additionalText&gt;&lt;customerName&gt; Customer name. String length can be 1 - 512. &lt;/customerName&gt;&lt;schedule&gt; true &lt;/schedule&gt;&lt;/SERVICE&gt;
   * @return xmlBlob
  **/
  @ApiModelProperty(value = "Metadata of schedule in XML format provided by caller. Length can be 1 - 65535. &lt;SERVICE&gt;&lt;userName&gt; Customer name. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Placeholder. Will be used in the future. &lt;/firstName&gt;&lt;lastName&gt; Placeholder. Will be used in the future. &lt;/lastName&gt;&lt;tenantId&gt; Placeholder. Will be used in the future. &lt;/tenantId&gt;&lt;basePath&gt; Placeholder. Will be used in the future. &lt;/basePath&gt;&lt;additionalText&gt; Memo or description of this schedule. String length can be 1 - 5120 &lt;/additionalText&gt;&lt;customerName&gt; Customer name. String length can be 1 - 512. &lt;/customerName&gt;&lt;schedule&gt; true &lt;/schedule&gt;&lt;/SERVICE&gt;")
  public String getXmlBlob() {
    return xmlBlob;
  }

  public void setXmlBlob(String xmlBlob) {
    this.xmlBlob = xmlBlob;
  }

  /**
   * Placeholder. Will be used in the future.
   * @return interactionToken
  **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future.")
  public String getInteractionToken() {
    return interactionToken;
  }

  public void setInteractionToken(String interactionToken) {
    this.interactionToken = interactionToken;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScheduleRequestObject scheduleRequestObject = (ScheduleRequestObject) o;
    // All eight fields are compared null-safely. skillCategory uses List.equals, so element order
    // matters and each element's own equals decides a match.
    return (this.agentId == null ? scheduleRequestObject.agentId == null : this.agentId.equals(scheduleRequestObject.agentId)) &&
        (this.skillCategory == null ? scheduleRequestObject.skillCategory == null : this.skillCategory.equals(scheduleRequestObject.skillCategory)) &&
        (this.scheduleId == null ? scheduleRequestObject.scheduleId == null : this.scheduleId.equals(scheduleRequestObject.scheduleId)) &&
        (this.scheduleToken == null ? scheduleRequestObject.scheduleToken == null : this.scheduleToken.equals(scheduleRequestObject.scheduleToken)) &&
        (this.scheduleTime == null ? scheduleRequestObject.scheduleTime == null : this.scheduleTime.equals(scheduleRequestObject.scheduleTime)) &&
        (this.scheduleDuration == null ? scheduleRequestObject.scheduleDuration == null : this.scheduleDuration.equals(scheduleRequestObject.scheduleDuration)) &&
        (this.xmlBlob == null ? scheduleRequestObject.xmlBlob == null : this.xmlBlob.equals(scheduleRequestObject.xmlBlob)) &&
        (this.interactionToken == null ? scheduleRequestObject.interactionToken == null : this.interactionToken.equals(scheduleRequestObject.interactionToken));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // Uses the same fields as equals, so equal objects always hash alike. Arithmetic wraps
      // silently on int overflow. Changing any field after storing the object in a hash-based
      // collection makes it unfindable there.
      result = prime * result + (this.agentId == null ? 0: this.agentId.hashCode());
      result = prime * result + (this.skillCategory == null ? 0: this.skillCategory.hashCode());
      result = prime * result + (this.scheduleId == null ? 0: this.scheduleId.hashCode());
      result = prime * result + (this.scheduleToken == null ? 0: this.scheduleToken.hashCode());
      result = prime * result + (this.scheduleTime == null ? 0: this.scheduleTime.hashCode());
      result = prime * result + (this.scheduleDuration == null ? 0: this.scheduleDuration.hashCode());
      result = prime * result + (this.xmlBlob == null ? 0: this.xmlBlob.hashCode());
      result = prime * result + (this.interactionToken == null ? 0: this.interactionToken.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Prints every field as it is, including the tokens and the full XML blob. Unset fields print
    // as "null".
    sb.append("class ScheduleRequestObject {\n");
    sb.append("  agentId: ").append(this.agentId).append("\n");
    sb.append("  skillCategory: ").append(this.skillCategory).append("\n");
    sb.append("  scheduleId: ").append(this.scheduleId).append("\n");
    sb.append("  scheduleToken: ").append(this.scheduleToken).append("\n");
    sb.append("  scheduleTime: ").append(this.scheduleTime).append("\n");
    sb.append("  scheduleDuration: ").append(this.scheduleDuration).append("\n");
    sb.append("  xmlBlob: ").append(this.xmlBlob).append("\n");
    sb.append("  interactionToken: ").append(this.interactionToken).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
