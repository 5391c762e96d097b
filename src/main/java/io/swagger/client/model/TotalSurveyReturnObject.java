/*
 * Carries one interaction's survey result for Gson, which binds the three fields to their JSON
 * keys through @SerializedName. Each field starts as null and is filled only through its setter,
 * since none of them has a getter here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;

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

  /**
   * Stays null until it is set, and Gson leaves null fields out of its output by default.
   */
  @SerializedName("surveyReturnObject")
  private List<SurveyReturnObject> surveyReturnObject = null;

  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }

  public void setInteractionToken(String interactionToken) {
    this.interactionToken = interactionToken;
  }

  public void setSurveyReturnObject(List<SurveyReturnObject> surveyReturnObject) {
    this.surveyReturnObject = surveyReturnObject;
  }
}
