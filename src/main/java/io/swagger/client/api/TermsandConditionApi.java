/*
 * Fetches the terms-and-conditions record for a tenant from the REST service, in two forms: a
 * blocking one that returns a Termsandcondition, and a callback one that hands it to Volley
 * listeners. Both build the same GET request with tenant and language as query parameters and pass
 * it to the ApiInvoker held in apiInvoker. Both turn the JSON body into a Termsandcondition with
 * ApiInvoker.deserialize. The static basePath is shared by every instance, so setBasePath on any
 * one of them changes the host for all later calls.
 */
package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;
import io.swagger.client.model.Termsandcondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class TermsandConditionApi {

	/**
	 * Delegates to the invoker's addDefaultHeader, so the header is stored in the invoker and not
	 * in this object.
	 */
	public void addHeader(String key, String value) {
		getInvoker().addDefaultHeader(key, value);
	}

	ApiInvoker apiInvoker = ApiInvoker.getInstance();

	public ApiInvoker getInvoker() {
		return apiInvoker;
	}

	/**
	 * Writes the static field, so the new path takes effect for every TermsandConditionApi
	 * instance, including ones already created.
	 */
	public void setBasePath(String basePath) {
		TermsandConditionApi.basePath = basePath;
	}

	public String getBasePath() {
		return basePath;
	}

	public static String basePath = "https://api.service.example/CC2";

    /**
     * 
     * @param tenant Tenant ID
     * @param language Language 
     * @returns Termsandcondition
     */
    public Termsandcondition cc2GetTermsandCondition(Integer tenant, String language) throws TimeoutException, ExecutionException, InterruptedException, ApiException
    {
         // verify required params are set
        if(tenant == null ) {
            // Only tenant is checked here; language may be null and is passed on unchecked.
            throw new ApiException(400, "Missing the required parameter 'tenant' when calling cc2GetTermsandCondition");
        }
        

        // create path and map variables
        String path = "/termsandcondition".replaceAll("\\{format\\}","json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        
        // headerParams and formParams stay empty, so this GET sends only the two query parameters.
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        // tenant is added before language, so the invoker receives the pairs in that order.
        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));queryParams.addAll(ApiInvoker.parameterToPairs("", "language", language));
                                        

        
        String[] contentTypes = {
            "application/json; charset=utf-8"
        };
        // The array holds a single entry, so contentType is the charset-qualified JSON type.
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json; charset=utf-8";

        // The content type is not multipart, so entity is null and the GET carries no body.
        HttpEntity entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

        String[] authNames = new String[] { "key" };

        try {
            // The session's access token is copied into the invoker immediately before each
            // blocking call, so a token changed in the session is used on the next request.
            apiInvoker.setApiKey(Session.INSTANCE.getAccessToken());

            String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, entity, headerParams, formParams, contentType, authNames);
            // A null response gives a null result rather than an exception, so callers must check
            // for it.
            if(response != null){
            	return (Termsandcondition) ApiInvoker.deserialize(response, "", Termsandcondition.class);
            }
            else {
                return null;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // Volley failures arrive wrapped in ExecutionException; when the server replied, its
            // HTTP status becomes the ApiException code, so a 401 reply surfaces as
            // ApiException(401, message).
            if(ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError)ex.getCause();
                if(volleyError.networkResponse != null) {
                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
                }
            }
            // With no network response attached, the original ExecutionException reaches the
            // caller unchanged.
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Reports every outcome through the two listeners instead of throwing, and returns nothing
     * itself.
     */
    public void cc2GetTermsandCondition(Integer tenant, String language, final Response.Listener<Termsandcondition> responseListener, final Response.ErrorListener errorListener){
             	// verify required params are set
        if(tenant == null) {
             	// A missing tenant is reported as a VolleyError wrapping a 400 ApiException, and
             	// no request is sent.
             	errorListener.onErrorResponse(new VolleyError("Missing the required parameter 'tenant' when calling cc2GetTermsandCondition", new ApiException(400, "Missing the required parameter 'tenant' when calling cc2GetTermsandCondition")));
             	return;
        } 
        
             	// create path and map variables
        String path = "/termsandcondition".replaceAll("\\{format\\}","json");

            	// query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));queryParams.addAll(ApiInvoker.parameterToPairs("", "language", language));
                
                
            
        
        String[] contentTypes = {
            "application/json"
        };
        // Unlike the blocking form, this request declares plain application/json without a
        // charset.
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;
        
        String[] authNames = new String[] { "key" };

        try {
            apiInvoker.invokeAPI(basePath, path, "GET", queryParams, entity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // If the body cannot be deserialized, the ApiException goes to
                        // errorListener, so the caller gets exactly one callback either way.
                        responseListener.onResponse((Termsandcondition) ApiInvoker.deserialize(response, "", Termsandcondition.class));
                    } catch (ApiException ex) {
                        errorListener.onErrorResponse(new VolleyError(ex));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        } catch (ApiException ex) {
            // An ApiException thrown by invokeAPI itself is delivered to errorListener rather than
            // thrown to the caller.
            errorListener.onErrorResponse(new VolleyError(ex));
        }
    }
}
