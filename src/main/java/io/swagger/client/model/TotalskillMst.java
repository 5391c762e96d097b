/*
 * Holds the tenant's skill list as Gson reads it from the JSON key skillMst. The field has no
 * setter, so it is filled only by deserialization and stays null when the key is absent.
 */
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
}
