/*
 * Callback interface with one no-argument method that signals survey feedback has been submitted.
 */
package com.mibevo.engage.callbackinterfaces;

public interface SurveyFeedbackSubmittedInterface {
	void onSurveyFeedbackSubmitted();
}
