/*
 * Callback interface that delivers retrieved terms and conditions content as a string.
 */
package com.mibevo.engage.callbackinterfaces;

public interface TermsAndConditionsInterface {
	void onTermsAndConditionsRetrieved(String content);
}
