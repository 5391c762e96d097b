/*
 * Carries an integer code and a text message. Gson fills them from the JSON keys named in the
 * annotations, or the setters do, and neither value is checked. Equality, hash code and the text
 * form all use both fields, so two instances with the same code and message, nulls included, are
 * equal and hash alike.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ErrorModelTenant
 */
@ApiModel(description = "")
public class ErrorModelTenant {

    @SerializedName("code")
    private Integer code = null;

    @SerializedName("message")
    private String message = null;

  /**
   * @return code
  **/
  @ApiModelProperty(required = true, value = "")
  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  /**
   * @return message
  **/
  @ApiModelProperty(required = true, value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass never equals this one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ErrorModelTenant errorTenant = (ErrorModelTenant) o;
    return Objects.equals(this.code, errorTenant.code) &&
        Objects.equals(this.message, errorTenant.message);
  }

  @Override
  public int hashCode() {
    // seed 17, multiplier 31; null fields contribute 0
    int result = 17;
    // With code and message both null, the hash is 31 * (31 * 17) = 16337.
    result = 31 * result + Objects.hashCode(code);
    result = 31 * result + Objects.hashCode(message);
    return result;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorModelTenant {\n");
    
    sb.append("  code: ").append(code).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
