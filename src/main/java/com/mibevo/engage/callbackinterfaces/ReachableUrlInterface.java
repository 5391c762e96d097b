/*
 * Callback interface that reports, as a boolean, whether a pinged URL was reachable.
 */
package com.mibevo.engage.callbackinterfaces;

public interface ReachableUrlInterface {
	void onPingingCompleted(boolean isUrlReachable);
}
