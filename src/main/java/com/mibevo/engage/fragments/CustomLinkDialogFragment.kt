/*
 * Shows the URL passed to createInstance in a WebView under a toolbar, and asks its owner to close
 * through a callback. onViewCreated wires everything: the toolbar's close icon and any navigation
 * to a URL containing "event=signing_complete" both invoke the close listener, page starts update
 * the toolbar title, and load progress drives the progress bar. onBackPressed lets the host step
 * back through web history before handling back itself. Build instances through createInstance,
 * since the URL argument it stores is required.
 */
package com.mibevo.engage.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.mibevo.engage.R
import com.mibevo.engage.utils.getColor
import com.mibevo.engage.utils.getDrawable
import com.mibevo.engage.utils.withArguments

class CustomLinkDialogFragment : Fragment() {

    /**
     * Read on first access, which is in onViewCreated; a fragment built without the KEY_URL
     * argument throws here.
     */
    private val url: String by lazy { arguments?.getString(KEY_URL) ?: throw IllegalStateException("No argument passed") }

    /**
     * Set only by createInstance; when null, both close paths do nothing.
     */
    private var closeListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_link, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = this.view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.apply {
            setTitleTextColor(getColor(R.color.ad_video_title))
            navigationIcon = getDrawable(R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener { closeListener?.invoke() }
        }

        val webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                // Runs for every page start, including redirects, so the title always shows the
                // URL currently loading.
                this@CustomLinkDialogFragment.view!!.findViewById<Toolbar>(R.id.toolbar)?.title = url
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if(!url.isNullOrEmpty()) {
                    if(url.contains("event=signing_complete")) {// close when success
                        closeListener?.invoke()
                    }
                }

                return false
            }
        }

        val chromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                super.onProgressChanged(webView, progress)
                // WebChromeClient reports progress from 0 to 100, which fits the ProgressBar's
                // default range.
                this@CustomLinkDialogFragment.view!!.findViewById<ProgressBar>(R.id.progressbar)?.progress = progress
            }
        }

        this.view!!.findViewById<WebView>(R.id.webView).apply {
            this.webViewClient = webViewClient
            this.webChromeClient = chromeClient
            this.settings.setSupportZoom(true)
            //  Enable JavaScript support
            val webSettings = this.settings
            webSettings.javaScriptEnabled = true
            // JavaScript is on, but file access from the page and from file URLs stays off.
            webSettings.allowFileAccess = false
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false
            val linkUrl = this@CustomLinkDialogFragment.url
            // Only http and https URLs are loaded; any other value leaves the WebView empty.
            if(URLUtil.isNetworkUrl(linkUrl)) {
                loadUrl(linkUrl)
            }
        }
    }

    /**
     * Navigates back in the web view history if possible
     */
    fun onBackPressed(): Boolean {
        // Only callable while the view exists, because view!! throws before onCreateView or after
        // the view is destroyed.
        val webView = this.view!!.findViewById<WebView>(R.id.webView)
        return if(webView.canGoBack()) {
            webView.goBack()
            // If there is back-stack on web pages - return true indicates that we process back action
            true
        } else false
        // If we haven't consumed back action
    }

    companion object {
        private const val KEY_URL = "KEY_URL"

        /**
         * Puts the URL into the arguments bundle, which the lazy url property reads; the listener
         * is stored on the instance only.
         */
        fun createInstance(url: String, closeListener: (() -> Unit)?) : CustomLinkDialogFragment {
            return CustomLinkDialogFragment().withArguments {
                putString(KEY_URL, url)
            }.apply {
                this.closeListener = closeListener
            }
        }
    }
}
