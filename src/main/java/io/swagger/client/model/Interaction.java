package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * Interaction
 */
@ApiModel(description = "")
public class Interaction {

    @SerializedName("tenant")
    private String tenant = null;

    @SerializedName("agentId")
    private String agentId = null;

    /**
     * List equality is order-sensitive and uses InteractionSkillCategories.equals on each element.
     * The same skills in a different order make two interactions unequal.
     */
    @SerializedName("skillCategory")
    private List<InteractionSkillCategories> skillCategory = null;

    /**
     * The XML is held as a raw string and is never parsed or length-checked here. Per the docs, a
     * request by skillset must leave out the agentId tag.
     */
    @SerializedName("xmlBlob")
    private String xmlBlob = null;

    @SerializedName("scheduleToken")
    private String scheduleToken = null;

  /**
   * this parameter is ignored. This is kept for backward compatibility.
   * @return tenant
  **/
  @ApiModelProperty(value = "this parameter is ignored. This is kept for backward compatibility.")
  public String getTenant() {
    return tenant;
  }

  public void setTenant(String tenant) {
    this.tenant = tenant;
  }

  /**
   * agentId is the username for the Agent. Length can be 1 - 512.
   * @return agentId
  **/
  @ApiModelProperty(value = "agentId is the username for the Agent. Length can be 1 - 512.")
  public String getAgentId() {
    return agentId;
  }

  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }

  /**
   * Information of each skillCategory.
   * @return skillCategory
  **/
  @ApiModelProperty(value = "Information of each skillCategory.")
  public List<InteractionSkillCategories> getSkillCategory() {
    // This returns the stored list itself, not a copy. Changes made through it alter this object
    // and its hashCode, which breaks lookup if the object is a hash key.
    return skillCategory;
  }

  /**
   * The given reference is stored as is, so later changes to that list by the caller show up here.
   */
  public void setSkillCategory(List<InteractionSkillCategories> skillCategory) {
    this.skillCategory = skillCategory;
  }

  /**
   * Metadata of interaction in XML format. Length can be 1 - 65535. &#39;&lt;SERVICE&gt;&lt;agentId&gt; agentId of assigned agent. String length can be 1 - 512.  If caller requests an interaction with skillset, caller have to remove agentId tag. &lt;/agentId&gt;&lt;userName&gt; Customer name of caller. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Customer first name of caller. String length can be 1 - 512. &lt;/firstName&gt;&lt;lastName&gt; Customer last name of caller. String length can be 1 - 512. &lt;/lastName&gt;&lt;/SERVICE&gt;&#39;
   * @return xmlBlob
  **/
  @ApiModelProperty(value = "Metadata of interaction in XML format. Length can be 1 - 65535. '&lt;SERVICE&gt;&lt;agentId&gt; agentId of assigned agent. String length can be 1 - 512.  If caller requests an interaction with skillset, caller have to remove agentId tag. &lt;/agentId&gt;&lt;userName&gt; Customer name of caller. String length can be 1 - 512. &lt;/userName&gt;&lt;firstName&gt; Customer first name of caller. String length can be 1 - 512. &lt;/firstName&gt;&lt;lastName&gt; Customer last name of caller. String length can be 1 - 512. &lt;/lastName&gt;&lt;/SERVICE&gt;'")
  public String getXmlBlob() {
    return xmlBlob;
  }

  public void setXmlBlob(String xmlBlob) {
    this.xmlBlob = xmlBlob;
  }

  /**
   * Get scheduleToken
   * @return scheduleToken
  **/
  public String getScheduleToken() {
    return scheduleToken;
  }

  public void setScheduleToken(String scheduleToken) {
    this.scheduleToken = scheduleToken;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Interaction interaction = (Interaction) o;
    // Tenant takes part in equality and hashing even though the docs say the service ignores it.
    return Objects.equals(this.tenant, interaction.tenant) &&
    		Objects.equals(this.agentId, interaction.agentId) &&
        Objects.equals(this.skillCategory, interaction.skillCategory) &&
        Objects.equals(this.scheduleToken, interaction.scheduleToken) &&
        Objects.equals(this.xmlBlob, interaction.xmlBlob);
  }

  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    result = 31 * result + Objects.hashCode(tenant);
    result = 31 * result + Objects.hashCode(agentId);
    result = 31 * result + Objects.hashCode(skillCategory);
    result = 31 * result + Objects.hashCode(scheduleToken);
    result = 31 * result + Objects.hashCode(xmlBlob);
    return result;
  }


  /**
   * The output lists tenant, agentId, skillCategory and xmlBlob; scheduleToken does not appear in
   * it.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Interaction {\n");
    
    sb.append("  tenant: ").append(tenant).append("\n");
    sb.append("  agentId: ").append(agentId).append("\n");
    sb.append("  skillCategory: ").append(skillCategory).append("\n");
    sb.append("  xmlBlob: ").append(xmlBlob).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
