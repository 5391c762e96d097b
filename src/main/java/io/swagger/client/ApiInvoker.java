package io.swagger.client;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.mibevo.engage.common.AppCommonValues;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends the requests of the API classes through one Volley queue. It needs no Context: the queue
 * has no cache, talks through HurlStack, and delivers results on its own thread, never on the main
 * looper, so a thread can block on a result while the main looper stands still.
 */
public class ApiInvoker {
    /**
     * Seconds a request may take, both as the socket timeout and as the wait of a blocking call.
     */
    private static final int CONNECTION_TIMEOUT = 30;
    private static ApiInvoker INSTANCE;

    private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    private final RequestQueue mRequestQueue;
    private String apiKey;

    private ApiInvoker() {
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        mRequestQueue.start();
    }

    public static synchronized ApiInvoker getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiInvoker();
        }
        return INSTANCE;
    }

    /**
     * Sent with every later request.
     */
    public void addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
    }

    /**
     * Sent as the query parameter access_token of each request whose auth names hold "key".
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * URL-encodes a path or query part (a space becomes %20).
     */
    public static String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * A null value gives no pair; every API passes single values, so collectionFormat is not used.
     */
    public static List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<Pair> params = new ArrayList<Pair>();
        if (value != null) {
            params.add(new Pair(name, String.valueOf(value)));
        }
        return params;
    }

    /**
     * Reads json as one cls (every API answers one object, so containerType is not used). A text
     * that does not parse gives ApiException 500.
     */
    public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
        try {
            return JsonUtil.deserializeToObject(json, cls);
        } catch (RuntimeException e) {
            // Gson's JsonParseException, and what JsonUtil's Date reader throws on a non-number.
            throw new ApiException(500, e.getMessage());
        }
    }

    /**
     * Blocking call: returns the response body. An HTTP error status becomes ApiException with
     * that status and the error body; a failure with no response (no connection, socket timeout)
     * is the ExecutionException around Volley's error. formParams are not sent: no API uses
     * forms.
     */
    public String invokeAPI(String basePath, String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames) throws ApiException, InterruptedException, ExecutionException, TimeoutException {
        RequestFuture<String> future = RequestFuture.newFuture();
        mRequestQueue.add(createRequest(basePath, path, method, queryParams, body, headerParams, contentType, authNames, future, future));
        try {
            return future.get(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof VolleyError && ((VolleyError) ex.getCause()).networkResponse != null) {
                NetworkResponse response = ((VolleyError) ex.getCause()).networkResponse;
                throw new ApiException(response.statusCode, bodyOf(response));
            }
            throw ex;
        }
    }

    /**
     * Callback call: the body reaches responseListener, any failure errorListener, both on the
     * invoker's own thread. An unknown method throws at once.
     */
    public void invokeAPI(String basePath, String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames, Response.Listener<String> responseListener, Response.ErrorListener errorListener) throws ApiException {
        mRequestQueue.add(createRequest(basePath, path, method, queryParams, body, headerParams, contentType, authNames, responseListener, errorListener));
    }

    private Request<String> createRequest(String basePath, String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams, final String contentType, String[] authNames, Response.Listener<String> listener, Response.ErrorListener errorListener) throws ApiException {
        int volleyMethod;
        if ("GET".equals(method)) {
            volleyMethod = Request.Method.GET;
        } else if ("POST".equals(method)) {
            volleyMethod = Request.Method.POST;
        } else if ("DELETE".equals(method)) {
            volleyMethod = Request.Method.DELETE;
        } else {
            throw new ApiException(400, "unknown method type " + method);
        }

        List<Pair> params = new ArrayList<Pair>(queryParams);
        if (Arrays.asList(authNames).contains("key")) {
            params.addAll(parameterToPairs("", "access_token", apiKey));
        }
        StringBuilder url = new StringBuilder(basePath).append(path);
        for (int i = 0; i < params.size(); i++) {
            url.append(i == 0 ? "?" : "&")
                    .append(escapeString(params.get(i).getName())).append("=")
                    .append(escapeString(params.get(i).getValue()));
        }

        final Map<String, String> headers = new HashMap<String, String>(defaultHeaderMap);
        headers.putAll(headerParams);
        // A model goes as its JSON, a String as it is; null sends no body.
        final byte[] content = body == null ? null
                : (body instanceof String ? (String) body : JsonUtil.serialize(body)).getBytes(StandardCharsets.UTF_8);

        StringRequest request = new StringRequest(volleyMethod, url.toString(), listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }

            @Override
            public byte[] getBody() {
                return content;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                keepDayToken(response);
                return Response.success(bodyOf(response), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError error) {
                keepDayToken(error.networkResponse);
                return error;
            }
        };
        // No retry: a repeated POST would add a second interaction.
        request.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }

    /**
     * The body as text, UTF-8 unless the response names another charset.
     */
    private static String bodyOf(NetworkResponse response) {
        if (response.data == null) {
            return null;
        }
        return new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
    }

    /**
     * The server hands out the day token in a Token header; AppKillService's refresh sends it
     * back as Authorization.
     */
    private static void keepDayToken(NetworkResponse response) {
        if (response != null && response.headers != null && response.headers.containsKey("Token")) {
            AppCommonValues.DAYTOKEN = response.headers.get("Token");
        }
    }
}
