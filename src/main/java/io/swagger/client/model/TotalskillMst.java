package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

/**
 * The tenant's skills (topics).
 */
@ApiModel(description = "")
public class TotalskillMst {

  @SerializedName("skillMst")
  private List<SkillMst> skillMst = null;

  /**
   * Information of each skill.
   * @return skillMst
  **/
  @ApiModelProperty(value = "Information of each skill.")
  public List<SkillMst> getSkillMst() {
    return skillMst;
  }

  public void setSkillMst(List<SkillMst> skillMst) {
    this.skillMst = skillMst;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TotalskillMst totalskillMst = (TotalskillMst) o;
    return Objects.equals(this.skillMst, totalskillMst.skillMst);
  }

  @Override
  public int hashCode() {
    return Objects.hash(skillMst);
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalskillMst {\n");
    sb.append("  skillMst: ").append(this.skillMst).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
