/*
 * Shows the hold screen for a call: onCreate mutes audio, greets the customer and shows either the
 * video ad or the no-streaming view, based on the shared customer profile. Between onStart and
 * onStop it follows the session's call status and closes itself when the call resumes, ends or is
 * deleted. The end-call button tears down the app's media, asks the repository to end the call and
 * moves on to the feedback or thank-you screen. A settings observer lives from onCreate to
 * onDestroy.
 */
package com.mibevo.engage.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.mibevo.engage.Call
import com.mibevo.engage.R
import com.mibevo.engage.common.AppCommonValues
import com.mibevo.engage.network.Repository
import com.mibevo.engage.session.Session
import com.mibevo.engage.utils.CustomRegularTextView
import com.mibevo.engage.utils.SettingsContentObserver
import com.mibevo.engage.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.CustomerProfile

class HoldCallActivity : AppCompatActivity(), View.OnClickListener {

    private var linNoStreamingLayout: LinearLayout? = null

    private var txtPromoHi: CustomRegularTextView? = null

    private var adVideoContainer: View? = null
    /**
     * Cleared in onStop so onStart can reuse it, and disposed only in onDestroy, after which
     * further additions are discarded.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Set in onCreate; onDestroy relies on that having happened.
     */
    private lateinit var mSettingsContentObserver: SettingsContentObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.hold_call_activity)
        compositeDisposable = CompositeDisposable()
        // Keeps the display awake for as long as the hold screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        initViews()

        mSettingsContentObserver = SettingsContentObserver(this, Handler())
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true,
            mSettingsContentObserver
        )


        txtPromoHi?.text = getString(R.string.hey) + " " + Session.customerName + "!"

        muteAudio()

        val customerProfile: CustomerProfile = AppCommonValues.customerProfile
        // showStreaming must be non-null here, or the `!!` throws and onCreate fails.
        if (customerProfile.showStreaming!!) {
            showVideoAd()
        } else {
            hideVideoAd()
        }
    }

    /**
     * Failures are only printed, so the screen still opens if muting throws.
     */
    private fun muteAudio() {
        try {
            AppCommonValues.app.muteAudio()
            AppCommonValues.app.muteSpeaker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unmuteAudio() {
        try {
            AppCommonValues.app.unMuteAudio()
            AppCommonValues.app.unMuteSpeaker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two views always get opposite visibility; either may be null if the layout lacks its id.
     */
    private fun hideVideoAd() {
        if (adVideoContainer != null) adVideoContainer!!.visibility = View.GONE
        if (linNoStreamingLayout != null) linNoStreamingLayout!!.visibility = View.VISIBLE
    }

    private fun showVideoAd() {
        if (adVideoContainer != null) adVideoContainer!!.visibility = View.VISIBLE
        if (linNoStreamingLayout != null) linNoStreamingLayout!!.visibility = View.GONE
    }

    /**
     * Subscribed in onStart and cleared in onStop.
     */
    private fun observeCallStatus() {
        // Work is subscribed on the io scheduler but delivered on the main thread, because the
        // handler calls finish.
        compositeDisposable += Session.statusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status -> onCallStatusChanged(status) },
                { throwable -> throwable.printStackTrace() })
    }

    private fun onCallStatusChanged(status: Call.Status) {
        when (status) {
            // Audio was muted in onCreate, so it is restored before leaving for the live call.
            Call.Status.RUNNING -> {
                unmuteAudio()
                finish()
            }
            // Other statuses, such as HOLD, leave the screen open.
            Call.Status.ENDED, Call.Status.DELETED -> finish()
            else -> {
            }
        }
    }

    private fun initViews() {
        txtPromoHi = findViewById(R.id.txtPromoHi)
        linNoStreamingLayout = findViewById(R.id.noStreamingView)
        adVideoContainer = findViewById(R.id.adVideoFragment)

        // initViews runs again after a configuration change, so the listener is reattached to the
        // new button.
        findViewById<View>(R.id.imgPromoEndCall).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Matched by identity against the button currently in the layout.
        if (view === findViewById<View>(R.id.imgPromoEndCall)) {
            deleteInteraction()
        }
    }


    /**
     * The end-call request is fire-and-forget and is not added to compositeDisposable, so it keeps
     * running after finish; an exception anywhere in the try skips navigation and finish.
     */
    private fun deleteInteraction() {
        try {
            if (AppCommonValues.app != null) {
                AppCommonValues.app.RenderRelease()
                AppCommonValues.app.uninitialize()
            }
            Repository.endCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { throwable -> throwable.printStackTrace() })

            val customerProfile: CustomerProfile = AppCommonValues.customerProfile
            if (customerProfile.showSurvey!!) {
                startActivity(Intent(applicationContext, FeedbackActivity::class.java))
            } else {
                startActivity(Intent(applicationContext, LeaveAppThankYouActivity::class.java))
                // Sent only on the thank-you path, so screens listening for "finish" can close as
                // well.
                sendBroadcast(Intent("finish"))
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        applicationContext.contentResolver.unregisterContentObserver(mSettingsContentObserver)
        // takeIf skips a second dispose if it was already disposed.
        compositeDisposable
            .takeIf { !it.isDisposed }
            ?.dispose()
    }

    override fun onStart() {
        super.onStart()
        observeCallStatus()
    }

    override fun onStop() {
        super.onStop()
        // onStart subscribes again, and the first poll runs at once.
        compositeDisposable.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-inflating replaces every view, so initViews must run again before any view field is
        // used; the greeting is reset only in portrait.
        setContentView(R.layout.hold_call_activity)
        initViews()
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            txtPromoHi?.text = getString(R.string.hey) + " " + Session.customerName + "!"
        }
    }

    /**
     * Back is swallowed, so the screen closes only through a status change or the end-call button.
     */
    override fun onBackPressed() {
        //Don't allow to press back
    }

}
