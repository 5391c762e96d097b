/*
 * Callback interface with one method that hands over a retrieved TotalSurveyObject of feedback
 * questions.
 */
package com.mibevo.engage.callbackinterfaces;

import io.swagger.client.model.TotalSurveyObject;

public interface GetFeedbackQuestionsInterface {
	void onFeedbackQuestionsRetrieved(TotalSurveyObject surveyObject);
}
