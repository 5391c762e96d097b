package io.swagger.client.api;

import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.TotalSurveyObject;
import io.swagger.client.model.TotalSurveyReturnObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Client for the survey endpoint.
 * Each call blocks; an HTTP error status arrives as ApiException.
 */
public class SurveyApi {
    /**
     * Static, so Network.setServerAddress redirects every SurveyApi at once.
     */
    public static String basePath = "https://api.service.example/CC2";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    /**
     * Fetch the survey questions of the tenant in a language.
     *
     * @param tenant Tenant ID
     * @param language Language of the questions, e.g. English
     * @return TotalSurveyObject
     */
    public TotalSurveyObject cc2GetAllSurveys(Integer tenant, String language) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // create path and map variables
        String path = "/survey".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "language", language));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
        if (response != null) {
            return (TotalSurveyObject) ApiInvoker.deserialize(response, "", TotalSurveyObject.class);
        } else {
            return null;
        }
    }

    /**
     * Send the customer's survey answers.
     *
     * @param tenant Tenant ID
     * @param totalSurveyReturnObject The answers
     */
    public void cc2SubmitSurvey(Integer tenant, TotalSurveyReturnObject totalSurveyReturnObject) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = totalSurveyReturnObject;

        // create path and map variables
        String path = "/survey".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
    }
}
