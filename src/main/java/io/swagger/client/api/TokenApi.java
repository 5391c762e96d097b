/*
 * Asks the REST service to refresh a tenant's token with a POST to the refresh path, carrying only
 * the tenant as a query parameter. The blocking method throws on failure and otherwise returns
 * without a value. The callback method hands the raw response string to a Volley listener. Both go
 * through the ApiInvoker held in apiInvoker, and the static basePath is shared by every TokenApi
 * instance.
 */
package io.swagger.client.api;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class TokenApi {

	public void addHeader(String key, String value) {
		getInvoker().addDefaultHeader(key, value);
	}

	ApiInvoker apiInvoker = ApiInvoker.getInstance();

	public ApiInvoker getInvoker() {
		return apiInvoker;
	}

	/**
	 * Assigns the static field, so every TokenApi instance uses the new path from then on;
	 * TermsandConditionApi keeps its own separate basePath.
	 */
	public void setBasePath(String basePath) {
		TokenApi.basePath = basePath;
	}

	public String getBasePath() {
		return basePath;
	}

	public static String basePath = "https://api.service.example/CC2";

	/**
     * 
     * @param tenant Tenant ID
     */
    public void cc2RefreshTokenCustomer(Integer tenant) throws TimeoutException, ExecutionException, InterruptedException, ApiException
    {
         // verify required params are set
        if(tenant == null ) {
            // When tenant is null, the method fails with status 400 before any request is built.
            throw new ApiException(400, "Missing the required parameter 'tenant' when calling cc2RefreshTokenCustomer");
        }
        

        // create path and map variables
        String path = "/refreshToken".replaceAll("\\{format\\}","json");

        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        
        // No headers or form fields are added; the tenant query pair is the whole request input.
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
                                
        
        String[] contentTypes = {
            "application/json"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        // With a JSON content type the entity is null, so the POST is sent with no body.
        HttpEntity entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;

        String[] authNames = new String[] { "key" };

        try {
            // The request relies on whatever API key and default headers the invoker already
            // holds.
            String response = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, entity, headerParams, formParams, contentType, authNames);

            // The body is not read and both branches return, so returning normally is the only
            // sign of success.
            if(response != null){
                return ;
            }
            else {
                return ;
            }
        } catch (ApiException ex) {
            throw ex;
        } catch (InterruptedException ex) {
            throw ex;
        } catch (ExecutionException ex) {
            // A server reply is turned into an ApiException carrying its HTTP status; with no
            // reply, the ExecutionException is rethrown as is.
            if(ex.getCause() instanceof VolleyError) {
                VolleyError volleyError = (VolleyError)ex.getCause();

                if(volleyError.networkResponse != null) {
                    // Each response header of the failed refresh is written to the Android error
                    // log under the tag "refresh header" before the exception is thrown.
                    for (Map.Entry<String, String> header :  volleyError.networkResponse.headers.entrySet()) {
                        Log.e("refresh header", "Key = " + header.getKey() + ", Value = " + header.getValue());
                    }

                    throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
                }
            }
            throw ex;
        } catch (TimeoutException ex) {
            throw ex;
        }
    }

    /**
     * Results and failures of this form are delivered only through the two listeners.
     */
    public void cc2RefreshTokenCustomer(Integer tenant, final Response.Listener<String> responseListener, final Response.ErrorListener errorListener){
             	// verify required params are set
        if(tenant == null) {
             	// A null tenant is reported to errorListener as a VolleyError wrapping a 400
             	// ApiException, and the method returns without sending anything.
             	errorListener.onErrorResponse(new VolleyError("Missing the required parameter 'tenant' when calling cc2RefreshTokenCustomer", new ApiException(400, "Missing the required parameter 'tenant' when calling cc2RefreshTokenCustomer")));
             	return;
        } 
        
             	// create path and map variables
        String path = "/refreshToken".replaceAll("\\{format\\}","json");

            	// query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiInvoker.parameterToPairs("", "tenant", tenant));
                
            
        
        String[] contentTypes = {
            "application/json"
        };
        String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

        HttpEntity entity = contentType.startsWith("multipart/form-data") ? MultipartEntityBuilder.create().build() : null;
        
        String[] authNames = new String[] { "key" };

        try {
            apiInvoker.invokeAPI(basePath, path, "POST", queryParams, entity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The raw response string is passed through without deserialization, so
                    // callers parse any token data themselves.
                    responseListener.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });

        } catch (ApiException ex) {
            // An ApiException thrown by invokeAPI itself is routed to errorListener, so callers
            // need only the two listeners.
            errorListener.onErrorResponse(new VolleyError(ex));
        }
    }

}
