/*
 * Pairs a video address with its duration, both as plain strings mapped to JSON keys by Gson. The
 * pair has value equality, hashing and a debug string. Nothing here parses the URL or the
 * duration, so both pass through as the text received.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class StreamingVideo {

  @SerializedName("videoUrl")
  private String videoUrl = null;

  /**
   * Kept as a String, so equality is textual: "60" and "060" describe the same seconds yet make
   * unequal objects.
   */
  @SerializedName("duration")
  private String duration = null;

  /**
   * Url of video file in string format. Length can be 8 - 2048
   * @return videoUrl
  **/
  @ApiModelProperty(value = "Url of video file in string format. Length can be 8 - 2048")
  public String getVideoUrl() {
    return videoUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  /**
   * Duration(sec) of video file in string format. Length can be 1 - 4.
   * @return duration
  **/
  @ApiModelProperty(value = "Duration(sec) of video file in string format. Length can be 1 - 4.")
  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StreamingVideo streamingVideo = (StreamingVideo) o;
    return (this.videoUrl == null ? streamingVideo.videoUrl == null : this.videoUrl.equals(streamingVideo.videoUrl)) &&
        (this.duration == null ? streamingVideo.duration == null : this.duration.equals(streamingVideo.duration));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // Fields are folded in declaration order, so swapping the two lines would change every hash
      // value while equals stays the same.
      result = prime * result + (this.videoUrl == null ? 0: this.videoUrl.hashCode());
      result = prime * result + (this.duration == null ? 0: this.duration.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class StreamingVideo {\n");
    // StringBuilder prints a null field as the word null, so an unset URL reads "videoUrl: null".
    sb.append("  videoUrl: ").append(this.videoUrl).append("\n");
    sb.append("  duration: ").append(this.duration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
