/*
 * Fetches all surveys for the session's tenant and the given language through SurveyApi off the UI
 * thread, then hands the result to the callback on the UI thread. Failures are recorded in
 * exception_status during doInBackground and become a null callback argument in onPostExecute. On
 * success the TotalSurveyObject is passed through after each survey's description and scale are
 * logged.
 */
package com.mibevo.engage.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.mibevo.engage.callbackinterfaces.GetFeedbackQuestionsInterface;
import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.api.SurveyApi;
import io.swagger.client.model.TotalSurveyObject;

public class GetFeedbackQuestionsAsyncTask extends AsyncTask<String, TotalSurveyObject, TotalSurveyObject> {

    String language;
    Context context;
    SurveyApi surveyApi;
    int tenant;
    TotalSurveyObject totalSurveyObject;
    /**
     * This must be assigned before execute, because onPostExecute calls it without a null check.
     */
    public GetFeedbackQuestionsInterface mGetFeedbackQuestionsInterface = null;
    /**
     * -1 means no error, 1 an ApiException and 2 any other exception; it is written on the
     * background thread and read in onPostExecute.
     */
    int exception_status;
    String exception_details;

    public GetFeedbackQuestionsAsyncTask(Context context, int tenant, String language, SurveyApi surveyApi) {

        this.context = context;
        this.language = language;
        this.surveyApi = surveyApi;
        this.tenant = tenant;
        this.exception_status = -1;


    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();


    }

    @Override
    protected TotalSurveyObject doInBackground(String... params) {
        try {
            Log.e("tenant id", Session.INSTANCE.getTenantId() + "");
            totalSurveyObject = surveyApi.cc2GetAllSurveys(Session.INSTANCE.getTenantId(), language);
        } catch (ApiException e) {
            exception_status = 1;
            exception_details = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            exception_status = 2;
            e.printStackTrace();
        }
        return totalSurveyObject;
    }

    @Override
    protected void onPostExecute(TotalSurveyObject result) {
        super.onPostExecute(result);
        if (exception_status == 1) {

            mGetFeedbackQuestionsInterface.onFeedbackQuestionsRetrieved(null);

        } else if (exception_status == 2) {

            mGetFeedbackQuestionsInterface.onFeedbackQuestionsRetrieved(null);
        } else {

            // This branch is reached only when no exception was recorded, so result is whatever
            // cc2GetAllSurveys returned.
            Log.e("total survey", result.getSurveyObject().toString());
            for (int i = 0; i < result.getSurveyObject().size(); i++) {

                Log.e("async survey", result.getSurveyObject().get(i).getSurveyDesc());
                Log.e("async rating", result.getSurveyObject().get(i).getSurveyScale());
            }
            mGetFeedbackQuestionsInterface.onFeedbackQuestionsRetrieved(result);
        }


    }

}
