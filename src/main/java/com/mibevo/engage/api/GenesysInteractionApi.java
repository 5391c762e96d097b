/*
 * Talks to a server over HTTPS in three calls: a POST that sends the customer's name, chosen
 * skills and device details and returns the parsed JSON reply, a GET that fetches the guest link
 * for an id, and a POST that stops the session for an id. Each call builds its URL by appending to
 * the server URL held in Session.INSTANCE. The first call's reply is returned whole, so taking the
 * id out of it for the later calls is up to the caller. When certificateValidation is false, each
 * call first replaces certificate checks process-wide and skips host name checks on its
 * connection.
 */
package com.mibevo.engage.api;

import android.os.Build;
import android.util.Log;

import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;

import io.swagger.client.ApiException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GenesysInteractionApi {
    /**
     * Appended straight after the server URL, while the other two suffixes start with a slash and
     * follow an id. The server URL must therefore end in a slash: with id abc, a URL ending in "/"
     * gives ".../abc/stop".
     */
    private static String serverRestC2v = "click-to-mibevo" ;
    private static String serverRestGuestLink = "/guestLink" ;
    private static String serverRestStop = "/stop" ;
    /**
     * Nothing here sets it to false, so the trustAllHosts and DO_NOT_VERIFY branches run only if
     * this value is changed.
     */
    private static Boolean certificateValidation = true;
    private static String TAG = "GenesysInteractionApi";


    /**
     * Thrown by getGuestLink for HTTP 500, so callers can tell that case apart from other HTTP
     * errors.
     */
    public static class OperatorDoNotRespondException extends Exception {
    }

    /**
     * Accepts every host name; it is set on a connection only when certificateValidation is false.
     */
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };



    /**
     * Returns the parsed reply only for HTTP 200. Any other code, a reply that is not a JSON
     * object, or an I/O error throws to the caller.
     */
    public JSONObject getIdForGuestLinkIvent(String network)  throws Exception {

        String genesysServerUrl = Session.INSTANCE.getGenesysServerUrl();
        String urlString = genesysServerUrl+serverRestC2v;
        URL url = new URL(urlString);
        Log.i(TAG, "url: "+url.toString());

        try
        {
            JSONObject body = new JSONObject();
            try
            {
                String name = Session.INSTANCE.getCustomerName();
                String splitBy = " ";
                // Splits on single spaces: "Ann Marie Lee" gives firstName "Ann" and lastName
                // "Marie Lee", which is everything after the first space. A one-word name sends no
                // lastName. A null name throws here, outside the JSONException catch.
                String [] nameList = name.split(splitBy);
                String firstname = nameList[0];
                body.put("firstName", firstname);
                if(nameList.length > 1) {
                    body.put("lastName", name.substring(firstname.length() + 1));
                }
                // Each skill map becomes numbered keys, so index 0 with skill X and description Y
                // gives "skill-0" and "skilldesc-0". Missing values are skipped but still use up
                // their index, so the numbers can have gaps.
                for(int i=0;i<AppCommonValues._genesysSkillNameList.size();i++)
                {
                    HashMap<String, String> skill_skilldesc_map = AppCommonValues._genesysSkillNameList.get(i);
                    String skill = skill_skilldesc_map.get("skill");
                    String skilldesc = skill_skilldesc_map.get("skillDesc");
                    if(skill != null) {
                        body.put("skill-" + i, skill);
                    }
                    if(skilldesc != null) {
                        body.put("skilldesc-" + i, skilldesc);
                    }
                }

                body.put("os", Build.VERSION.RELEASE);
                body.put("device", Build.MODEL);

                body.put("network", network);

            } catch (JSONException e)
            {
                // A JSONException is only printed, and the request still goes out with whatever
                // fields were added before it.
                e.printStackTrace();
            }

            Log.i(TAG, "body: "+body.toString());

            // Must run before openConnection, because a new connection takes the default socket
            // factory that trustAllHosts replaces.
            if(!certificateValidation)
                trustAllHosts();
            final HttpsURLConnection connection = (HttpsURLConnection) url
                    .openConnection();
            if(!certificateValidation)
            connection.setHostnameVerifier(DO_NOT_VERIFY);
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");

            Log.i(TAG, "requestMethod: "+connection.getRequestMethod());
            // Opening the output stream starts the request. The body is written as UTF-8 and
            // closed before getResponseCode waits for the reply.
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(body.toString());
            writer
                    .flush();
            writer.close();
            outputStream.close();
            int responseCode=connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                BufferedReader in=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line="";
                // Lines are joined without separators, which leaves a JSON reply intact.
                while((line = in.readLine()) != null) {
                    sb.append(line);
                }
                in.close();
                Log.i(TAG, "responseCode: "+sb.toString());
                return new JSONObject(sb.toString());
            }
            Log.i(TAG, "responseCode: "+responseCode);
            throw new Exception("Exception with HTTP code " + responseCode);

        } catch (Exception e) {
            // Rethrows unchanged, so parse, I/O and HTTP-code errors all reach the caller as they
            // are.
            throw e;
        }
    }



    /**
     * Timeouts are 150000 ms, ten times the 15000 ms used by the two POST calls.
     */
    public JSONObject getGuestLink(String id)  throws Exception {

        String genesysServerUrl = Session.INSTANCE.getGenesysServerUrl();
        // Server URL, then the id, then "/guestLink".
        String urlString = genesysServerUrl+id+serverRestGuestLink;
        URL url = new URL(urlString);
        Log.i(TAG, "url: "+url.toString());

        if(!certificateValidation)
            trustAllHosts();
        final HttpsURLConnection connection = (HttpsURLConnection) url
                .openConnection();
        if(!certificateValidation)
            connection.setHostnameVerifier(DO_NOT_VERIFY);
        connection.setReadTimeout(150000);
        connection.setConnectTimeout(150000);
        connection.setRequestMethod("GET");

        Log.i(TAG, "requestMethod: "+connection.getRequestMethod());

        int responseCode = connection.getResponseCode();
        System.out.println("GET Response Code :: " + responseCode);
        if (responseCode == HttpsURLConnection.HTTP_OK) { // success
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();

            Log.i(TAG, "responseCode: "+response.toString());
            return new JSONObject(response.toString());
        } else if (responseCode == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
            // HTTP 500 gets its own exception type; every other code except 200 throws a plain
            // Exception carrying the code.
            throw new OperatorDoNotRespondException();
        } else {
            throw new Exception("Exception with HTTP code " + responseCode);
        }
    }


    /**
     * Posts id, orsSessionId and guestLink to the id's stop path and returns nothing. On 200 the
     * reply is only logged; any other code returns quietly. I/O, protocol, URL and encoding errors
     * are printed, not thrown, so the caller cannot see that the call failed.
     */
    public void endCall(String id, String orsSessionId, String guestLink)  throws TimeoutException, ExecutionException, InterruptedException, ApiException {

        try
        {
            String genesysServerUrl = Session.INSTANCE.getGenesysServerUrl();
            String urlString = genesysServerUrl+id+serverRestStop;
            URL url = new URL(urlString);
            Log.i(TAG, "url: "+url.toString());

            JSONObject body = new JSONObject();
            try
            {
                body.put("id", id);
                body.put("orsSessionId", orsSessionId);
                body.put("guestLink", guestLink);
                Log.i("Genesys",  body.toString());

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.i(TAG, "body: "+body.toString());

            if(!certificateValidation)
                trustAllHosts();
            final HttpsURLConnection connection = (HttpsURLConnection) url
                    .openConnection();
            if(!certificateValidation)
                connection.setHostnameVerifier(DO_NOT_VERIFY);
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");

            Log.i(TAG, "requestMethod: "+connection.getRequestMethod());
            OutputStream outputStream = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(body.toString());
            writer
                    .flush();
            writer.close();
            outputStream.close();
            int responseCode=connection.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                BufferedReader in=new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                String line="";
                while((line = in.readLine()) != null) {
                    sb.append(line);
                }
                Log.i(TAG, "responseCode: "+sb.toString());
                in.close();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a trust manager whose checks do nothing and whose issuer list is empty, so any server
     * chain is accepted. It becomes the default socket factory for every HttpsURLConnection opened
     * afterwards anywhere in the process, not only in this class, and it stays in place after the
     * call returns. If getInstance or init fails, the error is only printed and the previous
     * default is kept.
     */
    private static void trustAllHosts()  {

        TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new java.security.cert.X509Certificate[] {};
            }

            public void checkClientTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }

            public void checkServerTrusted(X509Certificate[] chain,
                                           String authType) throws CertificateException {
            }
        } };

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
