/*
 * Holds a schedule's numeric id and token as a Gson-mapped model, with equals, hashCode and
 * toString all built from both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "")
public class ScheduleObject {

    /**
     * Boxed so that a key missing from the JSON leaves the field null rather than 0.
     */
    @SerializedName("scheduleId")
    private Integer scheduleId = null;
    @SerializedName("scheduleToken")
    private String scheduleToken = null;

    /**
     * Unique number of this scheduled session in string format. VEX system sets unique number when this schedule is createded. Length can be 1 - 10.
     **/
    @ApiModelProperty(value = "Unique number of this scheduled session in string format. VEX system sets unique number when this schedule is createded. Length can be 1 - 10.")
    public Integer getScheduleId() {
        return scheduleId;
    }
    public void setScheduleId(Integer scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * schedule token to identify a schedule. Length can be 1 - 512.
     **/
    @ApiModelProperty(value = "schedule token to identify a schedule. Length can be 1 - 512.")
    public String getScheduleToken() {
        return scheduleToken;
    }
    public void setScheduleToken(String scheduleToken) {
        this.scheduleToken = scheduleToken;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class comparison means a subclass instance never equals a ScheduleObject,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScheduleObject scheduleObject = (ScheduleObject) o;
        // Each field comparison is null-safe: two nulls count as equal, while null against a value
        // does not.
        return (scheduleId == null ? scheduleObject.scheduleId == null : scheduleId.equals(scheduleObject.scheduleId)) &&
                (scheduleToken == null ? scheduleObject.scheduleToken == null : scheduleToken.equals(scheduleObject.scheduleToken));
    }

    @Override
    public int hashCode() {
        // Folds each field in as 31 * result plus its hash, with null adding 0; when both fields
        // are null, 17 becomes 527 and then 16337.
        int result = 17;

        result = 31 * result + (scheduleId == null ? 0 : scheduleId.hashCode());

        result = 31 * result + (scheduleToken == null ? 0 : scheduleToken.hashCode());

        return result;
    }

    @Override
    public String  toString() {
        // Null fields print as the text "null".
        return "class ScheduleObject {\n" +
                "  scheduleId: " + scheduleId + "\n" +
                "  scheduleToken: " + scheduleToken + "\n" +
                "}\n";
    }
}
