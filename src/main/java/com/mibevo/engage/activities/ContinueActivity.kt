/*
 * Shows the landing screen for the current call and routes the user onward from it. On each start
 * it picks one of several layouts: a blocker when the call type is UNKNOWN, an invalid-time
 * layout, a polling state that asks the repository for agents every 6 seconds for ad hoc calls in
 * Vex server mode, or the continue layout. Each show method toggles the same group of views and
 * records appState, which the about page reads when it closes. Tapping continue may first request
 * permissions, then runs a roughly three second progress animation before opening the swipe or
 * call operator screen. Rx work is created in onStart and disposed in onStop.
 */
package com.mibevo.engage.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.PopupMenu
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.github.lzyzsd.circleprogress.DonutProgress
import com.mibevo.engage.Call
import com.mibevo.engage.R
import com.mibevo.engage.common.AppCommonValues
import com.mibevo.engage.data.utils.Logger
import com.mibevo.engage.network.Repository
import com.mibevo.engage.network.ServerMode
import com.mibevo.engage.session.Session
import com.mibevo.engage.utils.BackgroundImageHelper
import com.mibevo.engage.utils.CustomButton
import com.mibevo.engage.utils.CustomRegularTextView
import com.mibevo.engage.utils.DeviceConfiguration
import com.mibevo.engage.utils.PermissionsHelper

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Agent

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ContinueActivity : AppCompatActivity(), View.OnClickListener {
    private val LOG_TAG = "Continue screen"
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Kept apart from compositeDisposable so polling can be stopped alone as soon as an agent is
     * found, while the background image load added to the composite keeps running.
     */
    private var checkAgentsDisposable: Disposable? = null
    /**
     * Set by each show method for the four main layouts and read only by hideAboutUsLayout, which
     * restores the continue button and welcome text only when this is NOBLOCKERS.
     */
    private var appState : AppState = AppState.NOBLOCKERS

    /**
     * Must differ from PermissionsHelper.PERMISSION_REQUEST_ALL, the code used for the full
     * permission request, because onRequestPermissionsResult tells the two apart by code.
     */
    private val PERMISSIONS_STORAGE_REQUEST_CODE = 10
    /**
     * Needed only by sendLogs; if it is missing, it is requested with
     * PERMISSIONS_STORAGE_REQUEST_CODE and the grant comes back through
     * onRequestPermissionsResult.
     */
    private val PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Tracks which of the four mutually exclusive layouts is showing, so closing the about page
     * knows what to bring back.
     */
    private enum class AppState {
        NOBLOCKERS,
        BLOCKERLANDING,
        NOAGENTS,
        INVALIDSCHEDULETIME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_continue)
        Logger.v(LOG_TAG, "Entered onCreate")
        // Runs before any layout is chosen, so getInstance returns this activity for its whole
        // life until onDestroy.
        setInstance(this)
        setUpListeners()
    }

    override fun onStart() {
        super.onStart()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // made on every start, before determineWhichScreenToShow can add the background image
        // request to it.
        compositeDisposable = CompositeDisposable()
        determineWhichScreenToShow()
    }

    override fun onStop() {
        super.onStop()
        // Cancels an unfinished background image load or progress animation; after a stop and
        // restart, onStart chooses the screen again from scratch.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
        }
        // Polling is held outside the composite, so it is stopped here as well; otherwise it would
        // keep hitting the repository while the activity is not visible.
        stopCheckingOnlineAgents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static reference only if it still points at this object, so a newer instance
        // registered by its own onCreate is not dropped when an older one is destroyed.
        if (instance == this) instance = null
    }

    /**
     * Decides which screen to show (Online agents checking, no agents, continue, invalid time or stub) based on the current call
     */
    private fun determineWhichScreenToShow() {
        val currentCall = Session.currentCall
        // Every known call type gets the configured background and a time check; only UNKNOWN goes
        // to the stub screen.
        if (currentCall?.callType != Call.Type.UNKNOWN) {
            setupScreenBackground()
            if (currentCall!!.isValidTime) {
                if (shouldCheckAgentsOnline()) {
                    startCheckingOnlineAgents()
                } else {
                    showContinueScreen()
                }
            } else {
                showInvalidTimeScreen()
            }
        } else {
            showStubScreen()
        }
    }

    private fun shouldCheckAgentsOnline() : Boolean {
        val currentCall = Session.currentCall
        // Both conditions must hold: an ADHOC call in any other server mode, or a Vex call of any
        // other type, goes straight to the continue screen without polling.
        return currentCall!!.callType == Call.Type.ADHOC && Session.getServerMode() == ServerMode.Vex
    }

    private fun setupScreenBackground() {
        // When the profile asks for an image, it is fetched asynchronously; until it arrives, or
        // if the fetch fails, the view keeps or gets the default drawable.
        if (AppCommonValues.customerProfile.showBGImage!!) {
            callBackgroundImageWebservice()
        } else {
            (findViewById(R.id.imgBackground) as ImageView).setImageResource(R.drawable.default_background)
        }
    }

    /**
     * Periodically checks all agents for online status to decide if the continue screen should be shown or notagents screen
     */
    private fun startCheckingOnlineAgents() {
        Logger.v(LOG_TAG, "Started checking online agents")
        // The first tick fires at once, then one every 6 seconds, so the first check starts
        // immediately. Each tick shows the overlay on the main thread, fetches agents on an io
        // thread, reduces the list to a Boolean and hides the overlay on the main thread again.
        // Ticks that reach the flow with no pending demand are dropped rather than raising a
        // backpressure error.
        checkAgentsDisposable = Flowable.interval(0, CHECK_ONLINE_AGENTS_INTERVAL, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({
                    // this gets called on main thread
                    showCheckAgentsProgress()
                })
                .observeOn(Schedulers.io())
                .flatMap {
                    // this gets called on io thread; a failed request counts as no agent online,
                    // so the progress is hidden and polling goes on
                    Repository.getAgents().onErrorReturn { e -> e.printStackTrace(); emptyList() }.toFlowable()
                }
                .map {
                    // For example, statuses of offline and Busy give true, because matching
                    // ignores case.
                    hasAgentsOnline(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext({
                    // this gets called on main thread
                    hideCheckAgentsProgress()
                })
                .subscribe({
                    // A false result leaves polling running, so the no agents screen stays up and
                    // is checked again on the next tick.
                    if (it) {
                        Logger.v(LOG_TAG, "Found online agent!")
                        // Stopped before the layout switch, so a later tick cannot replace the
                        // continue screen with the no agents screen.
                        stopCheckingOnlineAgents()
                        showContinueScreen()
                    } else {
                        showNoAgentsScreen()
                    }
                }, {
                    // A terminal error ends the stream, so polling stops for good and the no
                    // agents screen stays until the activity is started again.
                    it.printStackTrace()
                    showNoAgentsScreen()
                })
    }

    private fun stopCheckingOnlineAgents() {
        // Safe to call repeatedly, and also when polling was never started, because of the null
        // and isDisposed checks.
        if (checkAgentsDisposable != null && !checkAgentsDisposable!!.isDisposed()) {
            checkAgentsDisposable!!.dispose()
        }
    }

    /**
     * Returns at the first agent whose status is online or busy, case-insensitively. Agents with a
     * null status are skipped, and an empty list gives false.
     */
    private fun hasAgentsOnline(agents: List<Agent>) : Boolean {
        agents.forEach {
            val agentStatus = it.status
            if (agentStatus != null) {
                Log.d(LOG_TAG, "Agent status is " + agentStatus)
                if (agentStatus.equals("online", true) || agentStatus.equals("busy", true)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Reuses the shared progress overlay and sets its message to the checking-agents text on each
     * tick.
     */
    private fun showCheckAgentsProgress() {
        (findViewById<View>(R.id.progressOverlay)).visibility = View.VISIBLE
        (findViewById<View>(R.id.progressOverlay)).findViewById<TextView>(R.id.messageView).text = getString(R.string.continue_activity_checking_agents)
    }

    private fun hideCheckAgentsProgress() {
        (findViewById<View>(R.id.progressOverlay)).visibility = View.GONE
    }

    /**
     * Hides 'normal' state layout and shows no agents layout
     */
    private fun showNoAgentsScreen() {
        // Switches to the no agents layout, which keeps only the settings icon available besides
        // its own exit button.
        Logger.v(LOG_TAG, "Showing no online agents screen")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.frameNoAgentsLayout)).visibility = View.VISIBLE
        (findViewById<FrameLayout>(R.id.frameLandingPageBlocker)).visibility = View.GONE
        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.GONE
        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.pleaseWaitContainer)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.relInvalidScheduleCallLayout)).visibility = View.GONE
        appState = AppState.NOAGENTS
    }

    /**
     * Hides 'normal' state layout and shows the landing page blocker layout
     */
    private fun showStubScreen() {
        // Shown when the call type is UNKNOWN; only the blocker frame and the settings icon stay
        // visible.
        Logger.v(LOG_TAG, "Showing stub screen")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.frameLandingPageBlocker)).visibility = View.VISIBLE
        (findViewById<FrameLayout>(R.id.frameNoAgentsLayout)).visibility = View.GONE
        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.GONE
        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.pleaseWaitContainer)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.relInvalidScheduleCallLayout)).visibility = View.GONE
        appState = AppState.BLOCKERLANDING

    }

    /**
     * Hides 'normal' state layout and shows invalid schedule time/date layout
     */
    private fun showInvalidTimeScreen() {
        // Shown when the current call reports an invalid time; polling is never started in this
        // case.
        Logger.v(LOG_TAG, "Showing invalid time screen")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.relInvalidScheduleCallLayout)).visibility = View.VISIBLE
        (findViewById<FrameLayout>(R.id.frameLandingPageBlocker)).visibility = View.GONE
        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.GONE
        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.pleaseWaitContainer)).visibility = View.GONE
        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
        (findViewById<FrameLayout>(R.id.frameNoAgentsLayout)).visibility = View.GONE
        appState = AppState.INVALIDSCHEDULETIME
    }

    /**
     * Manages and updates UI elements when switching from blocker screens to the main/normal screen
     */
    private fun showContinueScreen() {
        // Leaves pleaseWaitContainer as it is, since the progress animation hides that container
        // itself when it completes.
        Logger.v(LOG_TAG, "Showing continue screen")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.frameNoAgentsLayout)).visibility = View.GONE
        (findViewById<FrameLayout>(R.id.frameLandingPageBlocker)).visibility = View.GONE
        (findViewById<RelativeLayout>(R.id.relInvalidScheduleCallLayout)).visibility = View.GONE
        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.VISIBLE
        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.VISIBLE
        appState = AppState.NOBLOCKERS
    }

    /**
     * Manages and updates UI elements to show the About Us Page when the about menu item is clicked in context menu
     */
    private fun showAboutUsScreen() {
        // Overlays the about frame without hiding any blocker frame, so hideAboutUsLayout needs to
        // restore only the views hidden here.
        Logger.v(LOG_TAG, "Showing about screen")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.VISIBLE

        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.GONE
        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.GONE
        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.GONE
        // Rebuilds the text and links every time the page opens, so any earlier link spans are
        // replaced.
        addhyperlinksToAboutUsPage()
        (findViewById(R.id.versionTextView) as TextView).text = "Version - " + DeviceConfiguration.getAppVersionName(this)
    }

    /**
     * Manages and updates UI elements to show the previous state of the app screen before the about us page popped up
     */
    private fun hideAboutUsLayout() {
        Logger.v(LOG_TAG, "About screen hidden")
        (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility = View.GONE
        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
        // In a blocker state the continue button and welcome text were already hidden by that
        // state, so they stay hidden.
        if (appState == AppState.NOBLOCKERS) {
            (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.VISIBLE
        }
    }

    /**
     * The about frame's visibility is the only record of whether the page is open; onBackPressed
     * relies on it.
     */
    private fun isShowingAboutUs() : Boolean {
        return (findViewById<FrameLayout>(R.id.frameAboutUs)).visibility == View.VISIBLE
    }

    /**
     * Sets the HTML text and the link movement method first, then adds two more link spans on top
     * of that text.
     */
    private fun addhyperlinksToAboutUsPage() {

        (findViewById(R.id.aboutUsTextView) as TextView).text = Html.fromHtml(getString(R.string.about_us_content))
        (findViewById(R.id.aboutUsTextView) as TextView).movementMethod = LinkMovementMethod.getInstance()

        // Accepts every match, so each occurrence of the pattern text becomes a link.
        val matchFilter = Linkify.MatchFilter { _, _, _ -> true }

        // Replaces the matched text with a fixed path, so the link target does not depend on the
        // visible wording.
        var transformFilter =
            Linkify.TransformFilter { match, url -> "www.vendor.example/company/patent-notices" }
        // The string resource is compiled as a regular expression, so any regex metacharacters in
        // it change what matches.
        var pattern =
            Pattern.compile(getString(R.string.about_us_patent_notice))
        // The scheme is put in front of the transformed path, because that path does not start
        // with it.
        Linkify.addLinks(
            findViewById(R.id.aboutUsTextView) as TextView, pattern,
            "https://", matchFilter, transformFilter
        )

        // Same steps as above with a second resource string, a different fixed target and an http
        // scheme.
        transformFilter =
            Linkify.TransformFilter { match, url -> "www.vendor.example/wp-content/uploads/OSS-Attributions.pdf" }
        pattern = Pattern.compile(getString(R.string.about_us_attributions))
        Linkify.addLinks(
            findViewById(R.id.aboutUsTextView) as TextView, pattern,
            "http://", matchFilter, transformFilter
        )

    }

    /**
     * Adds nothing when compositeDisposable is null, so in that case the view keeps whatever image
     * it already shows.
     */
    private fun callBackgroundImageWebservice() {
        if (compositeDisposable != null) {
            // parseImage sits upstream of subscribeOn, so it runs on an io thread; the view
            // updates after observeOn run on the main thread.
            compositeDisposable!!.add(Repository.getBackgroundImage()
                    .doOnNext({ BackgroundImageHelper.parseImage(it, DeviceConfiguration.isTablet(this)) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // After a successful load the default logo and text are hidden, so they do
                        // not cover the fetched image.
                        BackgroundImageHelper.setPrimaryBackgroundToImageView(findViewById<ImageView>(R.id.imgBackground))
                        findViewById<ImageView>(R.id.imgContinueLogo).visibility = View.GONE
                        findViewById<CustomRegularTextView>(R.id.txtContinueText).visibility = View.GONE
                    }, {
                        it.printStackTrace()
                        Logger.v(LOG_TAG, "Loading background image error! " + Log.getStackTraceString(it))
                        (findViewById(R.id.imgBackground) as ImageView).setImageResource(R.drawable.default_background)
                    }))
        }
    }

    /**
     * imgBackground gets no listener here, so only the views registered in this method reach
     * onClick.
     */
    private fun setUpListeners() {
        (findViewById(R.id.btnContinue) as CustomButton).setOnClickListener(this)
        (findViewById<ImageView>(R.id.imgSettings)).setOnClickListener(this)
        (findViewById(R.id.btnNoAgentsExit) as CustomButton).setOnClickListener(this)
        (findViewById(R.id.btnBlockerExit) as CustomButton).setOnClickListener(this)
        (findViewById(R.id.btnInvalidScheduleExit) as CustomButton).setOnClickListener(this)
        (findViewById(R.id.donebtn) as Button).setOnClickListener(this)
    }

    /**
     * Each view is found by comparing it with the result of findViewById for each id in turn.
     */
    override fun onClick(view: View) {
        if (view == findViewById<CustomButton>(R.id.btnContinue)) {
            // Shows the progress animation directly, or after all permissions have been requested
            if (SwipeActivity.shouldShowSwipeActivity()) {
                showDonutProgress()
            } else {
                // The result comes back to onRequestPermissionsResult with PERMISSION_REQUEST_ALL,
                // which starts the progress animation only if every permission was granted.
                PermissionsHelper.requestAllPermissions(this, PermissionsHelper.PERMISSION_REQUEST_ALL)
            }


        } else if (view == findViewById<ImageView>(R.id.imgBackground)) {
            (findViewById(R.id.btnContinue) as CustomButton).performClick()
        } else if (view == findViewById<ImageView>(R.id.imgSettings)) {
            // The menu is built anew on each tap and anchored to the settings icon.
            val popup = PopupMenu(this, findViewById<ImageView>(R.id.imgSettings))
            val inflater = popup.getMenuInflater()
            inflater.inflate(R.menu.popup_menu, popup.getMenu())
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item: MenuItem ->
                when (item.getItemId()) {
                    R.id.aboutUs -> {
                        showAboutUsScreen()
                        return@OnMenuItemClickListener true
                    }
                    R.id.sendLogs -> {
                        Logger.v(LOG_TAG, "User requested send logs")
                        sendLogs()
                        return@OnMenuItemClickListener true
                    }
                    else -> {
                        // Every item, known or not, is reported as handled.
                        return@OnMenuItemClickListener true
                    }
                }
            })
            popup.show()
        } else if (view == findViewById<CustomButton>(R.id.btnInvalidScheduleExit)) {
                Logger.v(LOG_TAG, "User left from invalid time screen")
                val intent = Intent(this, Exiter::class.java)
                // NEW_TASK together with CLEAR_TASK starts Exiter in a fresh task with the
                // existing activities removed, and the other flags keep it out of recents and skip
                // the transition.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).or(Intent.FLAG_ACTIVITY_NO_ANIMATION).or(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
        } else if (view == findViewById<CustomButton>(R.id.btnNoAgentsExit)) {
            // Same behaviour as on invalid schedule screen
            (findViewById(R.id.btnInvalidScheduleExit) as CustomButton).performClick()
        } else if (view == findViewById<CustomButton>(R.id.btnBlockerExit)) {
            // Same behaviour as on invalid schedule screen
            (findViewById(R.id.btnInvalidScheduleExit) as CustomButton).performClick()
        } else if (view == findViewById<Button>(R.id.donebtn)) {
            hideAboutUsLayout()
        }
    }

    private fun showDonutProgress() {
        if (compositeDisposable != null) {
            // Ticks every 33 ms and feeds the tick count straight in as the progress value.
            // takeUntil also emits the first tick above 90, so values 0 to 91 are shown, ending
            // about 91 × 33 = 3003 ms after the start. The views are hidden at subscription and
            // restored on completion, just before navigation.
            compositeDisposable!!.add(Observable.interval(0L, 33, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe({
                        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.GONE
                        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.GONE
                        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.GONE
                        (findViewById<FrameLayout>(R.id.pleaseWaitContainer)).visibility = View.VISIBLE
                    })
                    .takeUntil { tick: Long -> tick > 90 }
                    .subscribe({
                        (findViewById<DonutProgress>(R.id.donutProgressView)).setProgress(it.toInt())
                    }, {
                        // On error the completion handler does not run, so the please-wait
                        // container stays visible and no next screen opens.
                        it.printStackTrace()
                    }, {
                        (findViewById<FrameLayout>(R.id.pleaseWaitContainer)).visibility = View.GONE
                        (findViewById<CustomButton>(R.id.btnContinue)).visibility = View.VISIBLE
                        (findViewById<LinearLayout>(R.id.welcomeWrapper)).visibility = View.VISIBLE
                        (findViewById<ImageView>(R.id.imgSettings)).visibility = View.VISIBLE
                        // Runs after the views are restored, so if there is no network the toast
                        // leaves a usable continue button for another try.
                        showNextScreen()
                    }))
        }
    }

    /**
     * This decides which is the screen to open after the progress animation finishes
     */
    private fun showNextScreen() {
        // The network is checked only at this point, after the animation, not when continue is
        // tapped.
        if (DeviceConfiguration.isNetworkAvailable(this)) {
            if (SwipeActivity.shouldShowSwipeActivity()) {
                showSwipeScreen()
            } else {
                showCallOperatorScreen()
            }
        } else {
            Toast.makeText(this, getString(R.string.nonetwork), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showSwipeScreen() {
        // This activity stays in the back stack, so returning triggers onStart and the screen is
        // chosen again.
        Logger.v(LOG_TAG, "Showing swipe screen")
        startActivity(Intent(this, SwipeActivity::class.java))
    }

    private fun showCallOperatorScreen() {
        Logger.v(LOG_TAG, "Showing call operator screen")
        startActivity(Intent(this, CallOperatorActivity::class.java))
        // Finishing removes this screen from the back stack once the call operator screen opens.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // Checks the actual permission state again instead of grantResults, so every permission in
        // the helper's set must now be granted.
        if (requestCode == PermissionsHelper.PERMISSION_REQUEST_ALL) {
            if (PermissionsHelper.isAllPermissionsGranted(this)) {
                showDonutProgress()
            } else {
                Toast.makeText(this, getString(R.string.message_permission_not_granted),
                        Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == PERMISSIONS_STORAGE_REQUEST_CODE) {
            // An empty result array also passes this check, and sendLogs then checks the real
            // permission again.
            if (!grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                sendLogs()
            } else {
                Toast.makeText(this, "Not all permissions granted!", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Codes this activity does not own are passed to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onBackPressed() {
        if (isShowingAboutUs()) {
            hideAboutUsLayout()
        } else {
            // Moves the whole task to the background instead of finishing, so the activity and its
            // state remain.
            this@ContinueActivity.moveTaskToBack(true)
        }
    }

    private fun sendLogs(){
        val permissionStorage = ActivityCompat.checkSelfPermission(this, PERMISSION_STORAGE)
        if (permissionStorage == PackageManager.PERMISSION_GRANTED)
        {
            // Reached directly when the permission is already held, or again from
            // onRequestPermissionsResult after it is granted.
            Logger.sendLogs(this)
        }
        else
        {
            ActivityCompat.requestPermissions(this, arrayOf(PERMISSION_STORAGE), PERMISSIONS_STORAGE_REQUEST_CODE)
        }
    }

    companion object {
        /**
         * Polling period in seconds, used with TimeUnit.SECONDS in startCheckingOnlineAgents.
         */
        private const val CHECK_ONLINE_AGENTS_INTERVAL = 6L
        /**
         * Holds the last instance passed to setInstance, which onCreate calls, until it is destroyed.
         */
        private var instance : ContinueActivity? = null
        private fun setInstance(activity : ContinueActivity) { instance = activity }
        /**
         * Returns null before any instance is created and after the registered one is destroyed.
         */
        fun getInstance() : ContinueActivity? {return instance}
    }
}
