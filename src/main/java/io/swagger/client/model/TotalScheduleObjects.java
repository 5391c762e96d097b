package io.swagger.client.model;

import io.swagger.annotations.ApiModel;

/**
 * A list of schedules. Only JsonUtil names this type and the app reads none of its fields, so it
 * declares none.
 */
@ApiModel(description = "")
public class TotalScheduleObjects {
}
