/*
 * Carries a survey answer, linking a survey id to the returned score, both as strings mapped to
 * JSON keys by Gson. Equality, hashing and toString all use the two fields, so two answers match
 * only when both the id and the score text match.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SurveyReturnObject {

  @SerializedName("surveyId")
  private String surveyId = null;

  /**
   * The score text is not parsed, so "7" and " 7" differ, and no range check runs on set.
   */
  @SerializedName("surveyReturnScale")
  private String surveyReturnScale = null;

  /**
   * Unique number of this survey in string format. VEX system sets unique number when this survey is registered. Length can be 1 - 10.
   * @return surveyId
  **/
  @ApiModelProperty(value = "Unique number of this survey in string format. VEX system sets unique number when this survey is registered. Length can be 1 - 10.")
  public String getSurveyId() {
    return surveyId;
  }

  public void setSurveyId(String surveyId) {
    this.surveyId = surveyId;
  }

  /**
   * score of survey. score range is '5' - '15' in string format.
   * @return surveyReturnScale
  **/
  @ApiModelProperty(value = "score of survey. score range is '5' - '15' in string format.")
  public String getSurveyReturnScale() {
    return surveyReturnScale;
  }

  public void setSurveyReturnScale(String surveyReturnScale) {
    this.surveyReturnScale = surveyReturnScale;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Requires the exact same class, so a subclass instance never compares equal.
      return false;
    }
    SurveyReturnObject surveyReturnObject = (SurveyReturnObject) o;
    return (this.surveyId == null ? surveyReturnObject.surveyId == null : this.surveyId.equals(surveyReturnObject.surveyId)) &&
        (this.surveyReturnScale == null ? surveyReturnObject.surveyReturnScale == null : this.surveyReturnScale.equals(surveyReturnObject.surveyReturnScale));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // With surveyId null and score "7", the hash goes 17, then 31*17+0 = 527, then 527*31 + 55 =
      // 16392, since "7".hashCode() is its char code 55.
      result = prime * result + (this.surveyId == null ? 0: this.surveyId.hashCode());
      result = prime * result + (this.surveyReturnScale == null ? 0: this.surveyReturnScale.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SurveyReturnObject {\n");
    // Nulls print as the word null, so an unanswered survey shows "surveyReturnScale: null".
    sb.append("  surveyId: ").append(this.surveyId).append("\n");
    sb.append("  surveyReturnScale: ").append(this.surveyReturnScale).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
