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

  public void setVideoObject(List<VideoObject> videoObject) {
    this.videoObject = videoObject;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalVideoObject {\n");
    sb.append("  videoObject: ").append(this.videoObject).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
