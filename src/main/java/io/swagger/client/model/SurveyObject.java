/*
 * Describes one survey as Gson-mapped fields: an id, a scale, a description, the date it was added
 * and a status. Every field starts null, and the accessors store and return values without checks,
 * so a partial JSON body yields nulls where keys were absent. Equality and hashing cover all five
 * fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(description = "")
public class SurveyObject {

  @SerializedName("surveyId")
  private String surveyId = null;

  /**
   * A string, not a number, so "5" and "05" compare unequal even though they name the same scale.
   */
  @SerializedName("surveyScale")
  private String surveyScale = null;

  @SerializedName("surveyDesc")
  private String surveyDesc = null;

  /**
   * Typed as java.util.Date, so Gson must turn the JSON value into a Date, and the text format it
   * accepts comes from how that Gson instance handles Date rather than from this class.
   */
  @SerializedName("surveyDateAdded")
  private Date surveyDateAdded = null;

  @SerializedName("status")
  private String status = null;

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
   * Number of scale for survey. scale range is '5' - '15' in string format.
   * @return surveyScale
  **/
  @ApiModelProperty(value = "Number of scale for survey. scale range is '5' - '15' in string format.")
  public String getSurveyScale() {
    return surveyScale;
  }

  public void setSurveyScale(String surveyScale) {
    this.surveyScale = surveyScale;
  }

  /**
   * Description of image file. Lengrh can be 0 - 5120.
   * @return surveyDesc
  **/
  @ApiModelProperty(value = "Description of image file. Lengrh can be 0 - 5120.")
  public String getSurveyDesc() {
    return surveyDesc;
  }

  public void setSurveyDesc(String surveyDesc) {
    this.surveyDesc = surveyDesc;
  }

  /**
   * Date-Time in string format when this survey is registered. Date-time format is [YYYY-MM-DD hh:mm:ss].
   * @return surveyDateAdded
  **/
  @ApiModelProperty(value = "Date-Time in string format when this survey is registered. Date-time format is [YYYY-MM-DD hh:mm:ss].")
  public Date getSurveyDateAdded() {
    // Returns the stored Date itself, so calling setTime on it changes this object's state and its
    // hashCode, which matters if the object sits in a HashSet or serves as a map key.
    return surveyDateAdded;
  }

  public void setSurveyDateAdded(Date surveyDateAdded) {
    this.surveyDateAdded = surveyDateAdded;
  }

  /**
   * Placeholder. Will be used in the future.
   * @return status
  **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future.")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SurveyObject surveyObject = (SurveyObject) o;
    // Each field is compared null-safely; for surveyDateAdded, Date.equals compares the
    // millisecond instant, so dates read from differently written text still match when they mark
    // the same moment.
    return (this.surveyId == null ? surveyObject.surveyId == null : this.surveyId.equals(surveyObject.surveyId)) &&
        (this.surveyScale == null ? surveyObject.surveyScale == null : this.surveyScale.equals(surveyObject.surveyScale)) &&
        (this.surveyDesc == null ? surveyObject.surveyDesc == null : this.surveyDesc.equals(surveyObject.surveyDesc)) &&
        (this.surveyDateAdded == null ? surveyObject.surveyDateAdded == null : this.surveyDateAdded.equals(surveyObject.surveyDateAdded)) &&
        (this.status == null ? surveyObject.status == null : this.status.equals(surveyObject.status));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      result = prime * result + (this.surveyId == null ? 0: this.surveyId.hashCode());
      result = prime * result + (this.surveyScale == null ? 0: this.surveyScale.hashCode());
      result = prime * result + (this.surveyDesc == null ? 0: this.surveyDesc.hashCode());
      // With only surveyDateAdded set, to a Date with hash h, the running value goes 17, 527,
      // 16337, 506447, then 15699857 + h, and the status step multiplies by 31 once more to give
      // 486695567 + 31h, wrapping on int overflow.
      result = prime * result + (this.surveyDateAdded == null ? 0: this.surveyDateAdded.hashCode());
      result = prime * result + (this.status == null ? 0: this.status.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SurveyObject {\n");
    sb.append("  surveyId: ").append(this.surveyId).append("\n");
    sb.append("  surveyScale: ").append(this.surveyScale).append("\n");
    sb.append("  surveyDesc: ").append(this.surveyDesc).append("\n");
    // Date.toString prints in the JVM default time zone, so the same instant can print differently
    // on different machines.
    sb.append("  surveyDateAdded: ").append(this.surveyDateAdded).append("\n");
    sb.append("  status: ").append(this.status).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
