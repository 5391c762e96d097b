package io.swagger.client.api;

import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.TotalAgents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Client for the agent endpoint.
 * Each call blocks; an HTTP error status arrives as ApiException.
 */
public class AgentApi {
    /**
     * Static, so Network.setServerAddress redirects every AgentApi at once.
     */
    public static String basePath = "https://api.service.example/CC2";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    /**
     * Fetch the agents of the tenant.
     *
     * @param tenant Tenant ID
     * @param offset Index of the first record
     * @param limit Number of records, 0 for all
     * @param search Search text, null for none
     * @return TotalAgents
     */
    public TotalAgents cc2GetAllAgents(Integer tenant, Integer offset, Integer limit, String search) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // create path and map variables
        String path = "/agent".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "offset", offset));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "limit", limit));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "search", search));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
        if (response != null) {
            return (TotalAgents) ApiInvoker.deserialize(response, "", TotalAgents.class);
        } else {
            return null;
        }
    }
}
