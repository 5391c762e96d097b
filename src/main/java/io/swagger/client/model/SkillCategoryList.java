/*
 * Wraps a single list of InteractionSkillCategories entries so the list travels as the value of
 * one JSON key through Gson. The wrapper has value equality, hashing and a debug string over that
 * list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class SkillCategoryList {

  @SerializedName("skillCategory")
  private List<InteractionSkillCategories> skillCategory = null;

  /**
   * Information of each skill category.
   * @return skillCategory
  **/
  @ApiModelProperty(value = "Information of each skill category.")
  public List<InteractionSkillCategories> getSkillCategory() {
    return skillCategory;
  }

  public void setSkillCategory(List<InteractionSkillCategories> skillCategory) {
    // Stores the caller's list reference, so later changes to that list show through this object
    // and change its hashCode.
    this.skillCategory = skillCategory;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SkillCategoryList skillCategoryList = (SkillCategoryList) o;
    // Delegates to List.equals, which matches the same elements in the same order; an empty list
    // and a null list are not equal.
    return (this.skillCategory == null ? skillCategoryList.skillCategory == null : this.skillCategory.equals(skillCategoryList.skillCategory));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      result = prime * result + (this.skillCategory == null ? 0: this.skillCategory.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SkillCategoryList {\n");
    sb.append("  skillCategory: ").append(this.skillCategory).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
