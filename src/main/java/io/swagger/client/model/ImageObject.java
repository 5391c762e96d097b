package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ImageObject
 */
@ApiModel(description = "")
public class ImageObject {

    /**
     * Every field, including the id and priority, is kept as a string. The setters make no length
     * or format check, so the ranges in the docs below are not enforced by this class.
     */
    @SerializedName("imageId")
    private String imageId = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    @SerializedName("imageDesc")
    private String imageDesc = null;

    /**
     * This format is [YYYY-MM-DD hh:mm:ss], unlike interactionNoteDateAdded in
     * InteractionNotesObject, which uses [MM/DD/YYYY hh:mm:ss]. Each needs its own parse pattern.
     */
    @SerializedName("imageDateAdded")
    private String imageDateAdded = null;

    @SerializedName("status")
    private String status = null;

    /**
     * Priority is a string, so comparing two values as text puts "10" before "9". Convert to a
     * number before ordering by it.
     */
    @SerializedName("priority")
    private String priority = null;

  /**
   * Unique number of this image in string format. VEX system sets unique number when this image file is registered. Length can be 1 - 10.
   * @return imageId
  **/
  @ApiModelProperty(value = "Unique number of this image in string format. VEX system sets unique number when this image file is registered. Length can be 1 - 10.")
  public String getImageId() {
    return imageId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  /**
   * Url for image file. Length can be 8 - 2048.
   * @return imageUrl
  **/
  @ApiModelProperty(value = "Url for image file. Length can be 8 - 2048.")
  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  /**
   * Description of image file. Lengrh can be 0 - 5120.
   * @return imageDesc
  **/
  @ApiModelProperty(value = "Description of image file. Lengrh can be 0 - 5120.")
  public String getImageDesc() {
    return imageDesc;
  }

  public void setImageDesc(String imageDesc) {
    this.imageDesc = imageDesc;
  }

  /**
   * Date-Time in string format when this image file is registered. Date-time format is [YYYY-MM-DD hh:mm:ss].
   * @return imageDateAdded
  **/
  @ApiModelProperty(value = "Date-Time in string format when this image file is registered. Date-time format is [YYYY-MM-DD hh:mm:ss].")
  public String getImageDateAdded() {
    return imageDateAdded;
  }

  public void setImageDateAdded(String imageDateAdded) {
    this.imageDateAdded = imageDateAdded;
  }

  /**
   * Placeholder. Will be used in the future.
   * @return status
  **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future.")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Priority level for showing image file. Length can be 1 - 10.
   * @return priority
  **/
  @ApiModelProperty(value = "Priority level for showing image file. Length can be 1 - 10.")
  public String getPriority() {
    return priority;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Strings are compared exactly, so ids "7" and "07" count as different images.
    ImageObject imageObject = (ImageObject) o;
    return Objects.equals(this.imageId, imageObject.imageId) &&
        Objects.equals(this.imageUrl, imageObject.imageUrl) &&
        Objects.equals(this.imageDesc, imageObject.imageDesc) &&
        Objects.equals(this.imageDateAdded, imageObject.imageDateAdded) &&
        Objects.equals(this.status, imageObject.status) &&
        Objects.equals(this.priority, imageObject.priority);
  }

  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    result = 31 * result + Objects.hashCode(imageId);
    result = 31 * result + Objects.hashCode(imageUrl);
    result = 31 * result + Objects.hashCode(imageDesc);
    result = 31 * result + Objects.hashCode(imageDateAdded);
    result = 31 * result + Objects.hashCode(status);
    result = 31 * result + Objects.hashCode(priority);
    return result;
  }


  /**
   * Null fields print as the word null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ImageObject {\n");
    
    sb.append("  imageId: ").append(imageId).append("\n");
    sb.append("  imageUrl: ").append(imageUrl).append("\n");
    sb.append("  imageDesc: ").append(imageDesc).append("\n");
    sb.append("  imageDateAdded: ").append(imageDateAdded).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  priority: ").append(priority).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
