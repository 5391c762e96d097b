package io.swagger.client.api;

import com.mibevo.engage.models.PermissionResponse;
import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.Interaction;
import io.swagger.client.model.InteractionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Client for the interaction endpoints.
 * Each call blocks; an HTTP error status arrives as ApiException.
 */
public class InteractionsApi {
    /**
     * Static, so Network.setServerAddress redirects every InteractionsApi at once.
     */
    public static String basePath = "https://api.service.example/CC2";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    /**
     * Add an interaction (a customer's call) to the queue.
     *
     * @param tenant Tenant ID
     * @param interaction The interaction to add
     * @return InteractionStatus
     */
    public InteractionStatus cc2AddInteraction(Integer tenant, Interaction interaction) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = interaction;

        // create path and map variables
        String path = "/interaction".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        String response = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
        if (response != null) {
            return (InteractionStatus) ApiInvoker.deserialize(response, "", InteractionStatus.class);
        } else {
            return null;
        }
    }

    /**
     * Fetch the status of an interaction.
     *
     * @param tenant Tenant ID
     * @param token Token of the interaction
     * @param role Role of the caller, e.g. customer
     * @param name Name of the caller
     * @return InteractionStatus
     */
    public InteractionStatus cc2CheckInteractionByToken(Integer tenant, String token, String role, String name) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // create path and map variables
        String path = "/interaction/{token}".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "token" + "\\}", ApiInvoker.escapeString(token.toString()));

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "role", role));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "name", name));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
        if (response != null) {
            return (InteractionStatus) ApiInvoker.deserialize(response, "", InteractionStatus.class);
        } else {
            return null;
        }
    }

    /**
     * Delete (end) an interaction.
     *
     * @param tenant Tenant ID
     * @param token Token of the interaction
     */
    public void cc2DeleteInteraction(Integer tenant, String token) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // create path and map variables
        String path = "/interaction/{token}".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "token" + "\\}", ApiInvoker.escapeString(token.toString()));

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        apiInvoker.invokeAPI(basePath, path, "DELETE", queryParams, postBody, headerParams, formParams, contentType, authNames);
    }

    /**
     * Send the customer's answer to an agent's permission request.
     *
     * @param tenant Tenant ID
     * @param message The answer
     * @param customer Code of the customer
     * @param token Token of the interaction
     * @param agent Code of the agent
     */
    public void respondPermission(Integer tenant, PermissionResponse message, String customer, String token, String agent) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = message;

        // create path and map variables
        String path = "/interaction/{token}/message".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "token" + "\\}", ApiInvoker.escapeString(token.toString()));

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "customer", customer));
        queryParams.addAll(ApiInvoker.parameterToPairs("", "agent", agent));

        String contentType = "application/json";
        String[] authNames = new String[] { "key" };

        // The session's access token is read again before each call.
        apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
        apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
    }
}
