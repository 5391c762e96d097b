package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

@ApiModel(description = "")
public class Agent   {
  
  /**
   * Every field starts as null, so a key absent from the JSON leaves its field null rather than an
   * empty string or an empty list.
   */
  @SerializedName("email")
  private String email = null;

  
  @SerializedName("password")
  private String password = null;

  
  @SerializedName("agentId")
  private String agentId = null;

  
  @SerializedName("firstName")
  private String firstName = null;

  
  @SerializedName("lastName")
  private String lastName = null;

  
  @SerializedName("type")
  private String type = null;

  
  @SerializedName("status")
  private String status = null;

  
  @SerializedName("userData")
  private String userData = null;

  
  /**
   * The JSON key is "access_token", in snake case, although the Java field is camel case.
   */
  @SerializedName("access_token")
  private String accessToken = null;

  
  /**
   * Gson reads this key into a Date, so the server's value must match the date format that Gson is
   * configured with.
   */
  @SerializedName("access_token_expiry")
  private Date accessTokenExpiry = null;

  
  /**
   * A missing or null "agentSkill" key leaves this field null rather than an empty list.
   */
  @SerializedName("agentSkill")
  private List<Skill> agentSkill = null;

  /**
   * Email address for the Agent. Length can be 0 - 512. If length is 0, value is \&quot;\&quot;.
   **/
  @ApiModelProperty(value = "Email address for the Agent. Length can be 0 - 512. If length is 0, value is \"\".")
  public String getEmail() {
    return email;
  }
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Password for the agent. This field is set during Agent creation, but can not be retrieved using Get APIs. Return value will be &#39;****&#39;.
   **/
  @ApiModelProperty(value = "Password for the agent. This field is set during Agent creation, but can not be retrieved using Get APIs. Return value will be '****'.")
  public String getPassword() {
    return password;
  }
  /**
   * The value is stored exactly as given. Per the field description, values read back from the
   * server come as '****', not as the real password.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * agentId is the username for the Agent which is used to login to the VEX system. Length can be 0 - 512. If length is 0, value is \&quot;\&quot;.
   **/
  @ApiModelProperty(value = "agentId is the username for the Agent which is used to login to the VEX system. Length can be 0 - 512. If length is 0, value is \"\".")
  public String getAgentId() {
    return agentId;
  }
  public void setAgentId(String agentId) {
    this.agentId = agentId;
  }

  /**
   * firstName is the First Name of the Agent. Length can be 0 - 512. If length is 0, value is \&quot;\&quot;. String format is UTF-8.
   **/
  @ApiModelProperty(value = "firstName is the First Name of the Agent. Length can be 0 - 512. If length is 0, value is \"\". String format is UTF-8.")
  public String getFirstName() {
    return firstName;
  }
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  /**
   * lastName is the Last Name of the Agent. Length can be 0 - 512. If length is 0, value is \&quot;\&quot;. String format is UTF-8.
   **/
  @ApiModelProperty(value = "lastName is the Last Name of the Agent. Length can be 0 - 512. If length is 0, value is \"\". String format is UTF-8.")
  public String getLastName() {
    return lastName;
  }
  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  /**
   * Placeholder. Will be used in the future
   **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future")
  public String getType() {
    return type;
  }
  public void setType(String type) {
    this.type = type;
  }

  /**
   * Status of the Agent Online/Offline or custom status. Length can be 0 - 512. If length is 0, value is \&quot;\&quot;. By defaut, VEX System will set &#39;Online&#39;, if specific agent is logged in, or &#39;Offline&#39;, if agent is logged out.
   **/
  @ApiModelProperty(value = "Status of the Agent Online/Offline or custom status. Length can be 0 - 512. If length is 0, value is \"\". By defaut, VEX System will set 'Online', if specific agent is logged in, or 'Offline', if agent is logged out.")
  public String getStatus() {
    return status;
  }
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Placeholder. Will be used in the future
   **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future")
  public String getUserData() {
    return userData;
  }
  public void setUserData(String userData) {
    this.userData = userData;
  }

  /**
   * Placeholder. Will be used in the future
   **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future")
  public String getAccessToken() {
    return accessToken;
  }
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * Placeholder. Will be used in the future
   **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future")
  public Date getAccessTokenExpiry() {
    return accessTokenExpiry;
  }
  public void setAccessTokenExpiry(Date accessTokenExpiry) {
    this.accessTokenExpiry = accessTokenExpiry;
  }

  /**
   * Placeholder. Will be used in the future.
   **/
  @ApiModelProperty(value = "Placeholder. Will be used in the future.")
  public List<Skill> getAgentSkill() {
    return agentSkill;
  }
  public void setAgentSkill(List<Skill> agentSkill) {
    this.agentSkill = agentSkill;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Agent agent = (Agent) o;
    // Equality compares all eleven fields null-safely: two nulls match, while null and a value do
    // not. The fields include password and accessToken. agentSkill uses List.equals, so the same
    // skills in a different order are not equal.
    return (this.email == null ? agent.email == null : this.email.equals(agent.email)) &&
        (this.password == null ? agent.password == null : this.password.equals(agent.password)) &&
        (this.agentId == null ? agent.agentId == null : this.agentId.equals(agent.agentId)) &&
        (this.firstName == null ? agent.firstName == null : this.firstName.equals(agent.firstName)) &&
        (this.lastName == null ? agent.lastName == null : this.lastName.equals(agent.lastName)) &&
        (this.type == null ? agent.type == null : this.type.equals(agent.type)) &&
        (this.status == null ? agent.status == null : this.status.equals(agent.status)) &&
        (this.userData == null ? agent.userData == null : this.userData.equals(agent.userData)) &&
        (this.accessToken == null ? agent.accessToken == null : this.accessToken.equals(agent.accessToken)) &&
        (this.accessTokenExpiry == null ? agent.accessTokenExpiry == null : this.accessTokenExpiry.equals(agent.accessTokenExpiry)) &&
        (this.agentSkill == null ? agent.agentSkill == null : this.agentSkill.equals(agent.agentSkill));
  }

  @Override
  public int hashCode() {
    // Uses the same fields in the same order as equals, so equal agents always hash alike. A null
    // field adds 0. With email "a" (hash 97), the first step gives 31*17+97 = 624. The int
    // arithmetic wraps on overflow.
    int result = 17;
    result = 31 * result + (email == null ? 0: this.email.hashCode());
    result = 31 * result + (password == null ? 0: this.password.hashCode());
    result = 31 * result + (agentId == null ? 0: this.agentId.hashCode());
    result = 31 * result + (firstName == null ? 0: this.firstName.hashCode());
    result = 31 * result + (lastName == null ? 0: this.lastName.hashCode());
    result = 31 * result + (type == null ? 0: this.type.hashCode());
    result = 31 * result + (status == null ? 0: this.status.hashCode());
    result = 31 * result + (userData == null ? 0: this.userData.hashCode());
    result = 31 * result + (accessToken == null ? 0: this.accessToken.hashCode());
    result = 31 * result + (accessTokenExpiry == null ? 0: this.accessTokenExpiry.hashCode());
    result = 31 * result + (agentSkill == null ? 0: this.agentSkill.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    // Null fields print as "null". The output includes the stored password and accessToken values
    // as they are.
    sb.append("class Agent {\n");
    
    sb.append("  email: ").append(email).append("\n");
    sb.append("  password: ").append(password).append("\n");
    sb.append("  agentId: ").append(agentId).append("\n");
    sb.append("  firstName: ").append(firstName).append("\n");
    sb.append("  lastName: ").append(lastName).append("\n");
    sb.append("  type: ").append(type).append("\n");
    sb.append("  status: ").append(status).append("\n");
    sb.append("  userData: ").append(userData).append("\n");
    sb.append("  accessToken: ").append(accessToken).append("\n");
    sb.append("  accessTokenExpiry: ").append(accessTokenExpiry).append("\n");
    sb.append("  agentSkill: ").append(agentSkill).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
