/*
 * Holds one skill entry as a pair of a name string and a Boolean selection flag, mapped to JSON
 * keys by Gson. It gives the pair value equality, a matching hash and a debug string built from
 * both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class Skill {

  @SerializedName("name")
  private String name = null;

  /**
   * Boxed Boolean, so a JSON body without selectStatus leaves it null, a third state separate from
   * true and false.
   */
  @SerializedName("selectStatus")
  private Boolean selectStatus = null;

  /**
   * skill categories. Length can be 1 - 512.
   * @return name
  **/
  @ApiModelProperty(value = "skill categories. Length can be 1 - 512.")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * true if specified skill is effective on this agent.
   * @return selectStatus
  **/
  @ApiModelProperty(value = "true if specified skill is effective on this agent.")
  public Boolean getSelectStatus() {
    return selectStatus;
  }

  public void setSelectStatus(Boolean selectStatus) {
    this.selectStatus = selectStatus;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of any subclass never equals a plain
    // Skill.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Skill skill = (Skill) o;
    return (this.name == null ? skill.name == null : this.name.equals(skill.name)) &&
        (this.selectStatus == null ? skill.selectStatus == null : this.selectStatus.equals(skill.selectStatus));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // Seed 17, multiplier 31, and a null field adds 0: with both fields null the result is 31*17
      // = 527, then 527*31 = 16337; with selectStatus true it becomes 16337 + 1231 = 17568.
      result = prime * result + (this.name == null ? 0: this.name.hashCode());
      result = prime * result + (this.selectStatus == null ? 0: this.selectStatus.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Skill {\n");
    sb.append("  name: ").append(this.name).append("\n");
    sb.append("  selectStatus: ").append(this.selectStatus).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
