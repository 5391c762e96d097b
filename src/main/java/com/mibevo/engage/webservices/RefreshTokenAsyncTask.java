/*
 * Requests a fresh session token from the server's refreshToken endpoint using Volley, and stores
 * any token the server returns in AppCommonValues.TOKEN. doInBackground only builds and enqueues
 * the POST request, so the task finishes before the reply arrives; the reply is handled later on
 * Volley's threads. The static isTryingToRefresh flag is set when the task starts and cleared when
 * it ends or when a new token is parsed.
 */
package com.mibevo.engage.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;

import io.swagger.client.api.TokenApi;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenAsyncTask extends AsyncTask<Context, Integer, Void> {
    /**
     * Shared across all instances. It is set true on the UI thread in onPreExecute and cleared in
     * onPostExecute, or from a Volley thread when a Token header arrives. Because onPostExecute
     * runs once the request is queued, the flag can be false again before the server replies.
     */
    public static boolean isTryingToRefresh;
    /**
     * One queue for every run, made on the first, so each run does not start more dispatcher threads.
     */
    private static RequestQueue queue;
    TokenApi tokenApi = new TokenApi();

    public RefreshTokenAsyncTask() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isTryingToRefresh = true;
    }

    @Override
    protected Void doInBackground(Context... contexts) {

        Log.e("refreshing", "token is being refreshed..");
        // The first Context is required and is used to build the Volley queue on the first run.
        Context context = contexts[0];
        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            // The tenant id and current access token are read from Session when the request is
            // built and sent as query parameters; the request has no body.
            String url = TokenApi.basePath + "/refreshToken?tenant=" + Session.INSTANCE.getTenantId() + "&access_token=" + Session.INSTANCE.getAccessToken();
            // Both listeners only log; the token itself is taken in parseNetworkResponse, which
            // runs before the success listener.
            JsonRequest<JSONObject> jsonRequest = new JsonRequest<JSONObject>(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
                public void onResponse(JSONObject response) {
                    Log.e("Refresh", "Success");

                }

            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    Log.e("Refresh", "Failure: " + error.toString());

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json;charset=utf-8");
                    headers.put("Authorization", AppCommonValues.DAYTOKEN);
                    Log.e("params", "inside params");

                    return headers;

                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // Each request carries AppCommonValues.DAYTOKEN as its Authorization header
                    // and declares a JSON content type.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json;charset=utf-8");
                    headers.put("Authorization", AppCommonValues.DAYTOKEN);
                    Log.e("params", "inside headers");

                    return headers;

                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    try {
                        Map<String, String> headers = response.headers;
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            Log.e("refresh header", "Key = " + entry.getKey());
                        }
                        // Only the Token header is read; a reply without it leaves
                        // AppCommonValues.TOKEN unchanged but is still parsed as JSON.
                        if (headers.containsKey("Token")) {
                            isTryingToRefresh = false;
                            Log.e("old token", "replaced");
                            AppCommonValues.TOKEN = headers.get("Token");
                            Log.e("new token", "received");
                        }
                        // The body is decoded with the charset named in the Content-Type header,
                        // falling back to Volley's default. An empty or non-JSON body becomes a
                        // ParseError for the error listener, even if the token was already stored.
                        String jsonString =
                                new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));
                        return Response.success(new JSONObject(jsonString),
                                HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (JSONException je) {
                        return Response.error(new ParseError(je));
                    }
                }
            };

            queue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

    }

    @Override
    protected void onPostExecute(Void result) {

        isTryingToRefresh = false;

    }
}
