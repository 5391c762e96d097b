package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The customer's survey answers for one interaction.
 */
@ApiModel(description = "")
public class TotalSurveyReturnObject {

  @SerializedName("agentId")
  private String agentId = null;

  @SerializedName("interactionToken")
  private String interactionToken = null;

  @SerializedName("surveyReturnObject")
  private List<SurveyReturnObject> surveyReturnObject = null;

  /**
   * Code of the agent who took the interaction.
   * @return agentId
  **/
  @ApiModelProperty(value = "Code of the agent who took the interaction.")
  public String getAgentId() {
    return agentId;
  }

  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }

  /**
   * Token of the interaction the answers are about.
   * @return interactionToken
  **/
  @ApiModelProperty(value = "Token of the interaction the answers are about.")
  public String getInteractionToken() {
    return interactionToken;
  }

  public void setInteractionToken(String interactionToken) {
    this.interactionToken = interactionToken;
  }

  /**
   * The answer to each survey question.
   * @return surveyReturnObject
  **/
  @ApiModelProperty(value = "The answer to each survey question.")
  public List<SurveyReturnObject> getSurveyReturnObject() {
    return surveyReturnObject;
  }

  public void setSurveyReturnObject(List<SurveyReturnObject> surveyReturnObject) {
    this.surveyReturnObject = surveyReturnObject;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalSurveyReturnObject {\n");
    sb.append("  agentId: ").append(this.agentId).append("\n");
    sb.append("  interactionToken: ").append(this.interactionToken).append("\n");
    sb.append("  surveyReturnObject: ").append(this.surveyReturnObject).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
