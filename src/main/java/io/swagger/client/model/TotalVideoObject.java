package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The tenant's streaming (promotion) videos.
 */
@ApiModel(description = "")
public class TotalVideoObject {

  @SerializedName("videoObject")
  private List<VideoObject> videoObject = null;

  /**
   * Information of each streaming video.
   * @return videoObject
  **/
  @ApiModelProperty(value = "Information of each streaming video.")
  public List<VideoObject> getVideoObject() {
    return videoObject;
  }
}
