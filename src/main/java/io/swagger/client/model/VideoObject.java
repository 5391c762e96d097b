package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * One streaming video: where it is and what it shows.
 */
@ApiModel(description = "")
public class VideoObject {

  @SerializedName("videoUrl")
  private String videoUrl = null;

  @SerializedName("videoDesc")
  private String videoDesc = null;

  /**
   * Url of video file in string format. Length can be 8 - 2048
   * @return videoUrl
  **/
  @ApiModelProperty(value = "Url of video file in string format. Length can be 8 - 2048")
  public String getVideoUrl() {
    return videoUrl;
  }

  /**
   * Description of video file. Length can be 0 - 5120.
   * @return videoDesc
  **/
  @ApiModelProperty(value = "Description of video file. Length can be 0 - 5120.")
  public String getVideoDesc() {
    return videoDesc;
  }
}
