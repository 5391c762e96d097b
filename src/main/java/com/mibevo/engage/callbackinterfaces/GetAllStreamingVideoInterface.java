/*
 * Callback interface with one method that receives a TotalVideoObject of streaming video data.
 */
package com.mibevo.engage.callbackinterfaces;

import io.swagger.client.model.TotalVideoObject;

public interface GetAllStreamingVideoInterface {
	void onGettingAllStreamingVideoUrl(TotalVideoObject totalVideoObject);
}
