/*
 * Shows a web page inside this screen, taking its address from the launching intent's
 * "signWebLink" extra, with JavaScript enabled and every followed link kept in the same WebView.
 * The back key steps back through the page history before closing the screen, and on destroy the
 * view's cache, form data, history, find matches and SSL choices are cleared.
 */
package com.mibevo.engage.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mibevo.engage.R;

public class SignWebActivity extends AppCompatActivity {
    WebView webSignHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        String url = getIntent().getStringExtra("signWebLink");

        webSignHolder = findViewById(R.id.webSignHolder);

        // Cache and history are wiped before the first load so pages or back steps left from an
        // earlier visit cannot appear.
        webSignHolder.clearCache(true);
        webSignHolder.clearHistory();
        webSignHolder.getSettings().setJavaScriptEnabled(true);
        // Scripts may open windows without a user gesture.
        webSignHolder.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webSignHolder.loadUrl(url);
        // Loading the new address into the same view and returning true keeps each followed link
        // inside this screen instead of handing it to a browser app.
        webSignHolder.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Each clearing step has its own try block, so an exception in one step still lets the later
     * steps run.
     */
    private void clearWebView(){
        try {
            webSignHolder.loadUrl(null);

        }catch (Exception e){
            e.printStackTrace();

        }
        try{
            webSignHolder.clearCache(true);

        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            webSignHolder.clearFormData();

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            webSignHolder.clearHistory();

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            webSignHolder.clearMatches();

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            webSignHolder.clearSslPreferences();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // if web can go back
        // then goback
        // else simply close the activity
        if(webSignHolder.canGoBack()){
            webSignHolder.goBack();

        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the WebView is still attached while it is reset.
        clearWebView();

        super.onDestroy();
    }
}
