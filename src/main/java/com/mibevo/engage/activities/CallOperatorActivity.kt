/*
 * Runs one call from placing it to leaving it. onCreate registers the receivers, builds the
 * headset audio communicator and, on a fresh start only, places the call in one of three ways. A
 * direct call follows its existing interaction, Vex mode adds an interaction, and Genesys mode
 * polls for a guest link. Between onStart and onStop the screen follows the call status (direct or
 * Vex only) and the agent's messages through startedDisposable. compositeDisposable holds the
 * placing work until onDestroy. Status changes lead to joinRoom, the hold screen or
 * deleteInteraction, which releases the video app and moves on to the feedback or thank-you
 * screen.
 */
package com.mibevo.engage.activities

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import com.mibevo.engage.Call
import com.mibevo.engage.R
import com.mibevo.engage.api.GenesysInteractionApi
import com.mibevo.engage.common.AppCommonValues
import com.mibevo.engage.data.utils.Logger
import com.mibevo.engage.fragments.AdvertisementFragment
import com.mibevo.engage.fragments.CustomLinkDialogFragment
import com.mibevo.engage.models.CameraPermissionRequest
import com.mibevo.engage.models.CustomLink
import com.mibevo.engage.models.InteractionMessage
import com.mibevo.engage.models.ScreenshotPermissionRequest
import com.mibevo.engage.network.Repository
import com.mibevo.engage.network.ServerMode
import com.mibevo.engage.services.device_communicator.DeviceCommunicator
import com.mibevo.engage.services.device_communicator.DeviceCommunicatorStrategy
import com.mibevo.engage.session.Session
import com.mibevo.engage.utils.CustomRegularTextView
import com.mibevo.engage.utils.plusAssign
import com.mibevo.engage.view.PermissionRequestDialog
import com.mibevo.engage.webservices.ExceptionHelper
import com.mibevo.vidyosample.MibevoSampleApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The call screen: places the call, waits in the queue, joins the video room when the agent takes
 * the call and ends it.
 */
class CallOperatorActivity : AppCompatActivity(), View.OnClickListener {

    private val LOG_TAG = "Call operator screen"

    private var txtCallStatus: CustomRegularTextView? = null
    private var txtCallQueuePlace: CustomRegularTextView? = null
    private var customLinkContainer: View? = null

    /**
     * Lives as long as the screen: placing the call and asking for the Genesys guest link.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Made in onStart and disposed in onStop: call status, queue place and agent messages.
     */
    private var startedDisposable = CompositeDisposable()

    /**
     * Set once by joinRoom and read by deleteInteraction to decide whether leaveRoom is needed.
     */
    private var joinedRoom = false
    /**
     * The head of the message queue is emitted again on every subscription and every new message,
     * so the one already on screen is remembered and not shown twice.
     */
    private var shownMessage: InteractionMessage? = null

    /**
     * Assigned in onCreate before bluetoothReceiver is registered, so the receiver never finds it
     * uninitialised.
     */
    private lateinit var deviceCommunicator: DeviceCommunicator

    /**
     * Closes the screen with finish alone; the teardown in deleteInteraction does not run on this
     * path.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The communicators wait and block, so they run off the main thread.
            when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
                // A broadcast without EXTRA_STATE counts as disconnected. Intermediate states such
                // as connecting match no branch and are ignored.
                BluetoothProfile.STATE_CONNECTED ->
                    Schedulers.io().scheduleDirect { deviceCommunicator.onBluetoothConnected() }
                BluetoothProfile.STATE_DISCONNECTED ->
                    Schedulers.io().scheduleDirect { deviceCommunicator.onBluetoothDisconnected() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_call_operator)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        Logger.v(LOG_TAG, "Entered onCreate")

        // Set before joinRoom and deleteInteraction use AppCommonValues.app.
        AppCommonValues.app = application as MibevoSampleApplication

        initViews()

        deviceCommunicator =
            DeviceCommunicatorStrategy.create(getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // "finish" comes only from this app; the headset broadcast is a system one and needs no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, IntentFilter("finish"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(finishReceiver, IntentFilter("finish"))
        }
        registerReceiver(bluetoothReceiver, IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED))

        // A recreated screen keeps its call and its restored fragments.
        if (savedInstanceState == null) {
            // A null showStreaming counts as false, so no ad is shown.
            if (AppCommonValues.customerProfile.showStreaming == true) {
                showVideoAd()
            }
            placeCall()
        }
    }

    private fun initViews() {
        txtCallStatus = findViewById(R.id.txtCallStatus)
        txtCallQueuePlace = findViewById(R.id.txtCallQueuePlace)
        customLinkContainer = findViewById(R.id.customLinkContainer)

        findViewById<View>(R.id.btnEndCall).setOnClickListener(this)
    }

    /**
     * Genesys calls have no status to follow, so onStart skips observeCallStatus for them and
     * their room is joined from placeGenesysCall instead.
     */
    private fun isFollowingStatus(): Boolean {
        return Session.currentCall?.callType == Call.Type.DIRECT || Session.getServerMode() == ServerMode.Vex
    }

    /**
     * A DIRECT call's interaction already exists (its token came with the link).
     */
    private fun placeCall() {
        if (Session.currentCall?.callType == Call.Type.DIRECT) {
            Logger.v(LOG_TAG, "Following direct interaction ${Session.interactionToken}")
        } else if (Session.getServerMode() == ServerMode.Vex) {
            compositeDisposable += Repository.addInteraction(SplashActivity._xmlBlob)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Logger.v(LOG_TAG, "Interaction added: ${it.interactionToken}") },
                    { showError(it) })
        } else {
            placeGenesysCall()
        }
    }

    /**
     * The guest link is asked again every few seconds until the operator answers; Genesys has no
     * status to follow, so the room is joined as soon as the link arrives.
     */
    private fun placeGenesysCall() {
        // A null session id throws inside flatMap, and the chain then ends in showError.
        compositeDisposable += Repository.addGenesysInteraction(getNetworkType())
            .flatMap { session ->
                Repository.getGenesysGuestLink(session.id!!)
                    .retryWhen { errors ->
                        errors.flatMap {
                            // Each OperatorDoNotRespondException becomes a timer whose tick
                            // resubscribes getGenesysGuestLink. Any other error ends the chain in
                            // showError. There is no retry limit; the loop stops only when
                            // compositeDisposable is disposed. Example: if the operator answers
                            // after 7 s, requests go out at about 0, 3, 6 and 9 s, plus request
                            // time.
                            if (it is GenesysInteractionApi.OperatorDoNotRespondException)
                                Observable.timer(GUEST_LINK_RETRY_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                            else Observable.error<Long>(it)
                        }
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ joinRoom() }, { showError(it) })
    }

    private fun getNetworkType(): String {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty string when there is no active network.
        return connectivityManager.activeNetworkInfo?.typeName ?: ""
    }

    private fun showError(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.e(LOG_TAG, "Placing the call failed: $throwable")
        ExceptionHelper.showExceptionDialog(this, throwable.message)
    }

    private fun observeCallStatus() {
        // Statuses are read on the io scheduler and handled on the main thread, because
        // onCallStatusChanged touches views and starts activities.
        startedDisposable += Session.statusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status -> onCallStatusChanged(status) },
                { throwable -> throwable.printStackTrace() })
        // Each place number is formatted into call_queue_place on the main thread.
        startedDisposable += Session.callQueuePlace
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ place -> txtCallQueuePlace?.text = getString(R.string.call_queue_place, place) },
                { throwable -> throwable.printStackTrace() })
    }

    private fun onCallStatusChanged(status: Call.Status) {
        Logger.v(LOG_TAG, "Call status: $status")
        // The queue place is visible only while the call is CALLING.
        txtCallQueuePlace?.visibility = if (status == Call.Status.CALLING) View.VISIBLE else View.GONE
        when (status) {
            Call.Status.CALLING -> txtCallStatus?.setText(R.string.call_waiting)
            Call.Status.RUNNING -> joinRoom()
            // Starting the hold screen stops this one, which disposes the status subscription. On
            // return, onStart subscribes again and the current status is delivered once more,
            // which is why joinRoom guards against joining twice.
            Call.Status.HOLD -> startActivity(Intent(this, HoldCallActivity::class.java))
            Call.Status.CALL_TRANSFER -> txtCallStatus?.setText(R.string.call_transferring)
            // Both end states take the same path as the end-call button.
            Call.Status.ENDED, Call.Status.DELETED -> deleteInteraction()
            else -> {
            }
        }
    }

    /**
     * Joins only once: the status is followed again after the hold screen and a transfer.
     */
    private fun joinRoom() {
        // The status text is updated on every RUNNING, even when the room is already joined.
        txtCallStatus?.setText(R.string.call_running)
        txtCallQueuePlace?.visibility = View.GONE
        if (joinedRoom) return
        // The flag is set before the join attempt. A failed join is therefore not retried, and
        // deleteInteraction still calls leaveRoom.
        joinedRoom = true
        hideVideoAd()
        try {
            val customerProfile = AppCommonValues.customerProfile
            AppCommonValues.app.joinRoom(Session.getRoomPortal(), Session.getRoomKey(), Session.customerName)
            // A null mute flag counts as not muted.
            if (customerProfile.muteMicOnJoin == true) AppCommonValues.app.muteAudio()
            if (customerProfile.muteSpekerOnJoin == true) AppCommonValues.app.muteSpeaker()
            if (customerProfile.muteCameraOnJoin == true) AppCommonValues.app.muteCamera()
        } catch (e: Exception) {
            // A failed join is only printed; the screen stays with the running text.
            e.printStackTrace()
        }
    }

    private fun showVideoAd() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.adVideoContainer, AdvertisementFragment(), AD_VIDEO_TAG)
            .commit()
    }

    private fun hideVideoAd() {
        supportFragmentManager.findFragmentByTag(AD_VIDEO_TAG)?.let {
            // A Genesys guest link may arrive while the screen is stopped.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // The container is hidden even when no ad fragment was added, for example when
        // showStreaming was off.
        findViewById<View>(R.id.adVideoContainer).visibility = View.GONE
    }

    private fun observeInteractionMessages() {
        startedDisposable += Repository.observeInteractionMessages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message -> onInteractionMessage(message) },
                { throwable -> throwable.printStackTrace() })
    }

    private fun onInteractionMessage(message: InteractionMessage) {
        // Compared by identity, so a new message object is shown even if its content equals the
        // last one. shownMessage survives onStop, so the head re-emitted after a restart is not
        // shown again.
        if (message === shownMessage) return
        shownMessage = message
        Logger.v(LOG_TAG, "Interaction message: $message")
        when (message) {
            is ScreenshotPermissionRequest, is CameraPermissionRequest ->
                PermissionRequestDialog.newInstance(message).show(supportFragmentManager, PERMISSION_DIALOG_TAG)
            is CustomLink -> showCustomLink(message)
        }
    }

    private fun showCustomLink(message: CustomLink) {
        // A null link becomes an empty string. Closing the link removes the fragment and consumes
        // the message, so the queue moves on to its next head.
        val fragment = CustomLinkDialogFragment.createInstance(message.link.orEmpty()) {
            closeCustomLink()
            Repository.consumeInteractionMessage(message)
        }
        customLinkContainer?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.customLinkContainer, fragment, CUSTOM_LINK_TAG)
            .commit()
    }

    private fun closeCustomLink() {
        supportFragmentManager.findFragmentByTag(CUSTOM_LINK_TAG)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        customLinkContainer?.visibility = View.GONE
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btnEndCall) {
            deleteInteraction()
        }
    }

    /**
     * Ends the call as the hold screen does; the end-call result is not waited for.
     */
    private fun deleteInteraction() {
        // The end button and an ENDED or DELETED status can both arrive. After the first call has
        // called finish, the second returns here, so only one feedback or thank-you screen opens.
        if (isFinishing) return
        try {
            if (AppCommonValues.app != null) {
                // leaveRoom runs only after a join; RenderRelease and uninitialize run every time.
                if (joinedRoom) AppCommonValues.app.leaveRoom()
                AppCommonValues.app.RenderRelease()
                AppCommonValues.app.uninitialize()
            }
            // The subscription is kept in no disposable, so the end-call request still completes
            // after this screen has finished.
            Repository.endCall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { throwable -> throwable.printStackTrace() })

            if (AppCommonValues.customerProfile.showSurvey!!) {
                startActivity(Intent(applicationContext, FeedbackActivity::class.java))
            } else {
                startActivity(Intent(applicationContext, LeaveAppThankYouActivity::class.java))
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // A fresh container is made on every start, because a disposed CompositeDisposable
        // disposes anything added to it at once.
        startedDisposable = CompositeDisposable()
        if (isFollowingStatus()) {
            observeCallStatus()
        }
        observeInteractionMessages()
    }

    override fun onStop() {
        super.onStop()
        // While another screen, such as the hold screen, covers this one, neither the status nor
        // messages are followed.
        startedDisposable.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also stops a Genesys guest-link polling loop that is still waiting for the operator.
        compositeDisposable.dispose()
        unregisterReceiver(finishReceiver)
        unregisterReceiver(bluetoothReceiver)
    }

    /**
     * Back only goes back in an open custom link; otherwise, as on the hold screen, it does nothing.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(CUSTOM_LINK_TAG) as CustomLinkDialogFragment?)?.onBackPressed()
    }

    companion object {
        /**
         * Seconds between guest-link requests while the operator has not answered.
         */
        private const val GUEST_LINK_RETRY_SECONDS = 3L
        private const val AD_VIDEO_TAG = "AD_VIDEO"
        private const val CUSTOM_LINK_TAG = "CUSTOM_LINK"
        private const val PERMISSION_DIALOG_TAG = "PERMISSION_REQUEST"
    }
}
