/*
 * Checks whether a portal address answers with HTTP 200, showing a non-cancelable progress dialog
 * while it runs. onPreExecute shows the dialog on the UI thread, and doInBackground checks the
 * active network before opening a connection with timeouts. onPostExecute dismisses the dialog and
 * reports the boolean to the ReachableUrlInterface callback. Every failure path, including having
 * no network, yields false rather than an exception.
 */
package com.mibevo.engage.webservices;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.mibevo.engage.R;
import com.mibevo.engage.callbackinterfaces.ReachableUrlInterface;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PingServiceAsyncTask extends AsyncTask<String, Boolean, Boolean> {
    Context context;
    String portalAddress;
    /**
     * This must be set before execute, because onPostExecute calls it unconditionally.
     */
    public ReachableUrlInterface mReachableUrlInterface = null;
    ProgressDialog pingDialog;

    public PingServiceAsyncTask(Context context, String portalAddress) {

        this.context = context;
        this.portalAddress = portalAddress;

    }

    private void createPingDialog() {

        pingDialog = new ProgressDialog(context);
        // context must be able to host a dialog, such as an Activity, for show to succeed.
        pingDialog.setMessage(context.getResources().getString(R.string.validatingserver));
        pingDialog.setCancelable(false);
        pingDialog.setCanceledOnTouchOutside(false);
        pingDialog.show();


    }

    private void dismissPingDialog() {
        try {
            pingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        createPingDialog();

    }

    @Override
    protected Boolean doInBackground(String... params) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active or connected network, the method returns false without trying the
        // address.
        if (networkInfo != null && networkInfo.isConnected()) {

            try {
                HttpURLConnection urlCon = (HttpURLConnection) (new URL(portalAddress).openConnection());
                // A server that accepts but never answers fails the read after 6 s as well.
                urlCon.setConnectTimeout(6000);
                urlCon.setReadTimeout(6000);
                urlCon.connect();
                // Only 200 counts as reachable; any other code, such as 401 or 404, gives false.
                if (urlCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Log.e("ping", "success");
                    return true;
                } else {
                    Log.e("ping", "failed");
                    return false;
                }

            } catch (MalformedURLException e1) {
                Log.e("ping", "Malformed fail");
                return false;
            } catch (IOException e) {
                Log.e("ping", "io excp fail");
                return false;
            } catch (Exception e) {
                Log.e("ping", "general fail");
                return false;
            }

        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);
        dismissPingDialog();
        mReachableUrlInterface.onPingingCompleted(result);
    }

}
