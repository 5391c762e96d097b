/*
 * Carries one skill record of numeric id, name and description, read from or written to JSON
 * through Gson. It has value equality, hashing and a debug string over all three fields. The
 * getters and setters do no checks, so the ranges and lengths in the property text are not
 * enforced here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class SkillMst {

  /**
   * Boxed Integer, so a missing id stays null; equals then treats two null ids as matching.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("skill")
  private String skill = null;

  @SerializedName("skillDesc")
  private String skillDesc = null;

  /**
   * Unique number of this skill in string format. VEX system sets unique number when this skill is registered. Possible range can be  1 - 2147483647.
   * @return id
  **/
  @ApiModelProperty(required = true, value = "Unique number of this skill in string format. VEX system sets unique number when this skill is registered. Possible range can be  1 - 2147483647.")
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  /**
   * skill name. Length can be 0 - 512. If length is 0, value is \"\"
   * @return skill
  **/
  @ApiModelProperty(value = "skill name. Length can be 0 - 512. If length is 0, value is \"\"")
  public String getSkill() {
    return skill;
  }

  /**
   * An empty name and a null name are kept apart, and equals treats them as different.
   */
  public void setSkill(String skill) {
    this.skill = skill;
  }

  /**
   * description of skill. Length can be 0 - 512. If length is 0, value is \"\"
   * @return skillDesc
  **/
  @ApiModelProperty(value = "description of skill. Length can be 0 - 512. If length is 0, value is \"\"")
  public String getSkillDesc() {
    return skillDesc;
  }

  public void setSkillDesc(String skillDesc) {
    this.skillDesc = skillDesc;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match is required, so a subclass instance is never equal to a SkillMst, which
    // keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SkillMst skillMst = (SkillMst) o;
    return (this.id == null ? skillMst.id == null : this.id.equals(skillMst.id)) &&
        (this.skill == null ? skillMst.skill == null : this.skill.equals(skillMst.skill)) &&
        (this.skillDesc == null ? skillMst.skillDesc == null : this.skillDesc.equals(skillMst.skillDesc));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // An Integer hashes to its own value, so for id 5 with both strings null the steps give
      // 31*17+5 = 532, then 532*31 = 16492, then 16492*31 = 511252.
      result = prime * result + (this.id == null ? 0: this.id.hashCode());
      result = prime * result + (this.skill == null ? 0: this.skill.hashCode());
      result = prime * result + (this.skillDesc == null ? 0: this.skillDesc.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SkillMst {\n");
    sb.append("  id: ").append(this.id).append("\n");
    sb.append("  skill: ").append(this.skill).append("\n");
    sb.append("  skillDesc: ").append(this.skillDesc).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
