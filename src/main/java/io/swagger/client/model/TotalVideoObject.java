package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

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
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TotalVideoObject totalVideoObject = (TotalVideoObject) o;
    return Objects.equals(this.videoObject, totalVideoObject.videoObject);
  }

  @Override
  public int hashCode() {
    return Objects.hash(videoObject);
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
