package io.swagger.client.api;

import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.TotalVideoObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Client for the streamingVideo endpoint.
 * Each call blocks; an HTTP error status arrives as ApiException.
 */
public class StreamingVideoApi {
    /**
     * Static, so Network.setServerAddress redirects every StreamingVideoApi at once.
     */
    public static String basePath = "https://api.service.example/CC2";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    /**
     * Fetch the streaming (promotion) videos of the tenant.
     *
     * @param tenant Tenant ID
     * @return TotalVideoObject
     */
    public TotalVideoObject cc2GetAllStreamingVideo(Integer tenant) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // create path and map variables
        String path = "/streamingVideo".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
        if (response != null) {
            return (TotalVideoObject) ApiInvoker.deserialize(response, "", TotalVideoObject.class);
        } else {
            return null;
        }
    }
}
