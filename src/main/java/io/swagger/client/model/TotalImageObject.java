/*
 * Model that Gson fills from the JSON key "imageObject" with a list of ImageObject entries, read
 * through the getter, replaced through the setter and printed by toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The tenant's background images.
 */
@ApiModel(description = "")
public class TotalImageObject {

  /**
   * Starts null and stays null when the JSON lacks this key, so callers must check for null before
   * iterating.
   */
  @SerializedName("imageObject")
  private List<ImageObject> imageObject = null;

  /**
   * Information of each background image.
   * @return imageObject
  **/
  @ApiModelProperty(value = "Information of each background image.")
  public List<ImageObject> getImageObject() {
    return imageObject;
  }

  public void setImageObject(List<ImageObject> imageObject) {
    this.imageObject = imageObject;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalImageObject {\n");
    // A null list prints as "null"; otherwise each element's own toString is used.
    sb.append("  imageObject: ").append(this.imageObject).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
