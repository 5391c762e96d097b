/*
 * Callback interface that passes an updated video consult activity status as a string.
 */
package com.mibevo.engage.callbackinterfaces;

public interface UpdateVideoConsultActivitiesInterface {
	public void onVideoConsultActivityUpdated(String activityStatus);
}
