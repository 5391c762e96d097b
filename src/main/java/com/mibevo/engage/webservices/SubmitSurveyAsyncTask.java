/*
 * Submits a filled survey for a tenant through SurveyApi off the UI thread. Back on the UI thread
 * it shows an error dialog if the call failed, and in every case notifies the
 * SurveyFeedbackSubmittedInterface callback.
 */
package com.mibevo.engage.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.mibevo.engage.callbackinterfaces.SurveyFeedbackSubmittedInterface;

import io.swagger.client.ApiException;
import io.swagger.client.api.SurveyApi;
import io.swagger.client.model.TotalSurveyReturnObject;

public class SubmitSurveyAsyncTask extends AsyncTask<String, String, String> {

    Context context;
    SurveyApi surveyApi;
    int tenant;
    TotalSurveyReturnObject totalSurveyReturnObject;

    public SurveyFeedbackSubmittedInterface mSurveyFeedbackSubmittedInterface = null;
    /**
     * -1 means success, 1 an ApiException with its message kept in exception_details, and 2 any
     * other exception.
     */
    int exception_status;
    String exception_details;

    public SubmitSurveyAsyncTask(Context context, SurveyApi surveyApi, int tenant, TotalSurveyReturnObject totalSurveyReturnObject) {

        this.context = context;
        this.surveyApi = surveyApi;
        this.tenant = tenant;
        this.totalSurveyReturnObject = totalSurveyReturnObject;
        this.exception_status = -1;
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();


    }

    @Override
    protected String doInBackground(String... params) {
        try {
            surveyApi.cc2SubmitSurvey(tenant, totalSurveyReturnObject);
        } catch (ApiException e) {
            exception_status = 1;
            exception_details = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            exception_status = 2;
            e.printStackTrace();
        }
        // The return value is fixed; the outcome travels only through exception_status.
        return "done";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (exception_status == 1) {

            ExceptionHelper.Companion.showExceptionDialog(context, exception_details);

        } else if (exception_status == 2) {

            // Other exceptions show the dialog with an empty message.
            ExceptionHelper.Companion.showExceptionDialog(context, "");
        }

        // This is called after success and failure alike, so the callback cannot tell them apart;
        // it must be set before execute.
        mSurveyFeedbackSubmittedInterface.onSurveyFeedbackSubmitted();

    }
}
