/*
 * Holds a single skill string, which Gson reads from and writes to the JSON key "skill". Equality,
 * hash code and the text form depend on that string alone, so instances with the same skill, or
 * both null, count as equal in lists and hash sets.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * InteractionSkillCategories
 */
@ApiModel(description = "")
public class InteractionSkillCategories {

    @SerializedName("skill")
    private String skill = null;

  /**
   * skill category. Length can be 1 - 512.
   * @return skill
  **/
  @ApiModelProperty(value = "skill category. Length can be 1 - 512.")
  public String getSkill() {
    return skill;
  }

  public void setSkill(String skill) {
    this.skill = skill;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // A null or other-class argument returns false before the cast, so the cast cannot fail.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InteractionSkillCategories interactionSkillCategories = (InteractionSkillCategories) o;
    return Objects.equals(this.skill, interactionSkillCategories.skill);
  }

  /**
   * A null skill gives 527, and a skill of "a" gives 527 + 97 = 624.
   */
  @Override
  public int hashCode() {
    // seed 17, multiplier 31; a null skill contributes 0
    return 31 * 17 + Objects.hashCode(skill);
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class InteractionSkillCategories {\n");
    
    sb.append("  skill: ").append(skill).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
