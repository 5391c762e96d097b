package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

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
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalskillMst {\n");
    sb.append("  skillMst: ").append(this.skillMst).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
