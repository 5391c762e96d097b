/*
 * Holds an agent count and a list of Agent entries, both mapped to JSON keys by Gson, with value
 * equality, hashing and a debug string over the two.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
public class TotalAgents {

  /**
   * Set independently of the list; nothing here keeps it equal to agent.size(), so the two can
   * disagree.
   */
  @SerializedName("total")
  private Integer total = null;

  @SerializedName("agent")
  private List<Agent> agent = null;

  /**
   * Total number of Agents, Possible range is 0 -  100
   * @return total
  **/
  @ApiModelProperty(value = "Total number of Agents, Possible range is 0 -  100")
  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  /**
   * Information of each agent.
   * @return agent
  **/
  @ApiModelProperty(value = "Information of each agent.")
  public List<Agent> getAgent() {
    return agent;
  }

  public void setAgent(List<Agent> agent) {
    // Keeps the caller's list reference, so edits to that list change this object's equality and
    // hash.
    this.agent = agent;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TotalAgents totalAgents = (TotalAgents) o;
    // List.equals matches the Agent entries pairwise in order, so the same agents in another order
    // make unequal objects.
    return (this.total == null ? totalAgents.total == null : this.total.equals(totalAgents.total)) &&
        (this.agent == null ? totalAgents.agent == null : this.agent.equals(totalAgents.agent));
  }

  @Override
  public int hashCode() {
      final int prime = 31;
      int result = 17;
      // An Integer hashes to its value: total 3 with a null list gives 31*17+3 = 530, then 530*31
      // = 16430.
      result = prime * result + (this.total == null ? 0: this.total.hashCode());
      result = prime * result + (this.agent == null ? 0: this.agent.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TotalAgents {\n");
    sb.append("  total: ").append(this.total).append("\n");
    sb.append("  agent: ").append(this.agent).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
