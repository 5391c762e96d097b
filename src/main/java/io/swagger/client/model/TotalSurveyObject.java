package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The tenant's survey questions in one language.
 */
@ApiModel(description = "")
public class TotalSurveyObject {

  @SerializedName("surveyObject")
  private List<SurveyObject> surveyObject = null;

  /**
   * Information of each survey question.
   * @return surveyObject
  **/
  @ApiModelProperty(value = "Information of each survey question.")
  public List<SurveyObject> getSurveyObject() {
    return surveyObject;
  }
}
