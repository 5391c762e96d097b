/*
 * Wraps the terms-and-conditions text in a single Gson-mapped string field, with equality, hashing
 * and a debug string over that one value.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class Termsandcondition {

  @SerializedName("termsandcondition")
  private String termsandcondition = null;

  /**
   * This is the indicated sentence on terms and condition page.
   * @return termsandcondition
  **/
  @ApiModelProperty(value = "This is the indicated sentence on terms and condition page.")
  public String getTermsandcondition() {
    return termsandcondition;
  }

  public void setTermsandcondition(String termsandcondition) {
    this.termsandcondition = termsandcondition;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // The local variable shares the field's name, so termsandcondition.termsandcondition below
    // reads the other object's field, while this.termsandcondition reads this one.
    Termsandcondition termsandcondition = (Termsandcondition) o;
    return (this.termsandcondition == null ? termsandcondition.termsandcondition == null : this.termsandcondition.equals(termsandcondition.termsandcondition));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // A null text hashes to 31*17 = 527; any other text gives 527 plus the string's own hash.
      result = prime * result + (this.termsandcondition == null ? 0: this.termsandcondition.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Termsandcondition {\n");
    // Prints the full text on one labelled line, so long terms make long toString output.
    sb.append("  termsandcondition: ").append(this.termsandcondition).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
