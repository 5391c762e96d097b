/*
 * Calls the GET /backgroundImage endpoint for one tenant and turns the JSON reply into a
 * TotalImageObject. One overload blocks the caller and the other reports through Volley listeners.
 * Both overloads check the tenant, build the tenant query pair and hand the request to the
 * ApiInvoker held by the instance. The blocking overload also maps Volley failures that carry an
 * HTTP status onto ApiException. The base path is a static field shared by every instance.
 */
package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.TotalImageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public class BackgroundImageApi {
    /**
     * Static, so setBasePath on any instance changes it for every instance, including ones already
     * created.
     */
    public static String basePath = "https://api.cloud-dev.example/CC2";
    ApiInvoker apiInvoker = ApiInvoker.getInstance();

    public void addHeader(String key, String value) {
        // Nothing is stored on this object; the header is handed to the invoker obtained through
        // ApiInvoker.getInstance.
        getInvoker().addDefaultHeader(key, value);
    }

    public ApiInvoker getInvoker() {
        return apiInvoker;
    }

    public void setBasePath(String basePath) {
        BackgroundImageApi.basePath = basePath;
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * Fetch all the background images based on tenant.
     *
     * @param tenant Numeric id of the tenant.
     * @return TotalImageObject
     */
    public TotalImageObject cc2GetAllBckgroundImage(Integer tenant) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
        Object postBody = null;

        // verify the required parameter 'tenant' is set
        if (tenant == null) {
            // A missing tenant fails with code 400 before any network call is made.
            throw new ApiException(400, "Missing the required parameter 'tenant' when calling cc2GetAllBckgroundImage");
        }

        // create path and map variables
        String path = "/backgroundImage".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        // The tenant travels as a query parameter named tenant, and the body stays null for this
        // GET.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String[] contentTypes = {
            "application/json; charset=utf-8"
        };
        // The array has one entry, so its first value is always chosen and the multipart branch
        // below never runs for this method.
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json; charset=utf-8";

        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();

            postBody = mpBuilder.build();
        }

        String[] authNames = new String[] { "key" };

        try {
            // Loads the session's access token into the invoker right before the call. The
            // listener overload does not do this and sends whatever key the invoker already holds.
            apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());
            String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
            // A null response yields null instead of an exception, so callers must check the
            // result.
            if (response != null){ return (TotalImageObject) ApiInvoker.deserialize(response, "", TotalImageObject.class); }
            else {
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // Volley failures arrive wrapped in ExecutionException. When the VolleyError carries
            // an HTTP response, its status code is kept, so a 404 reply becomes ApiException(404,
            // message); errors without a response are rethrown unchanged.
            if (ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError)ex.getCause();
                if (volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Fetch all the background images based on tenant.
     *
     * @param tenant Numeric id of the tenant.
     */
    public void cc2GetAllBckgroundImage(Integer tenant, final Response.Listener<TotalImageObject> responseListener, final Response.ErrorListener errorListener) {
        Object postBody = null;

        // verify the required parameter 'tenant' is set
        if (tenant == null) {
            // Reports the missing tenant through errorListener, wrapping an ApiException with code
            // 400, and returns without calling responseListener.
            errorListener.onErrorResponse(new VolleyError("Missing the required parameter 'tenant' when calling cc2GetAllBckgroundImage", new ApiException(400, "Missing the required parameter 'tenant' when calling cc2GetAllBckgroundImage")));
            return;
        }

        // create path and map variables
        String path = "/backgroundImage".replaceAll("\\{format\\}", "json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        // header params
        Map<String, String> headerParams = new HashMap<String, String>();
        // form params
        Map<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));

        String[] contentTypes = {
            "application/json"
        };
        // The listener overload sends plain application/json, without the charset named by the
        // blocking overload.
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();

            postBody = mpBuilder.build();
        }

        String[] authNames = new String[] { "key" };

        try {
            apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Parsing runs inside the success callback, so a reply that cannot be
                    // deserialized reaches errorListener as a VolleyError instead of reaching
                    // responseListener.
                    responseListener.onResponse((TotalImageObject) ApiInvoker.deserialize(response, "", TotalImageObject.class));
                } catch (ApiException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        });
        } catch (ApiException ex) {
            // An ApiException thrown while starting the request also goes to errorListener, so an
            // ApiException never escapes this method.
            errorListener.onErrorResponse(new VolleyError(ex));
        }
    }


}
