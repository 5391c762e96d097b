/*
 * Shows a splash screen for 1.5 seconds, then decides how to start a session. Without a network it
 * shows a message and goes no further; with a launch link it configures the session from that
 * link, fetches the customer profile and, for a scheduled call, the schedule too, before opening
 * ContinueActivity; without a link it uses stub mode and opens ContinueActivity at once. Network
 * calls run on the io scheduler, return on the main thread and are held in a CompositeDisposable
 * that onDestroy disposes. A failed fetch shows a dialog that can only close the screen.
 */
package com.mibevo.engage.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.mibevo.engage.Call;
import com.mibevo.engage.R;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.data.utils.Logger;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.services.AppKillService;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.CustomRegularTextView;
import com.mibevo.engage.utils.DeviceConfiguration;
import com.mibevo.engage.utils.SessionConfigurator;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.model.InteractionSkillCategories;
import io.swagger.client.model.ScheduleRequestObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the splash runnable runs.
     */
    public static final int SPLASH_DISPLAY_TIME = 1500; // 1.5 sec
    public static final int SCHEDULE_BUFFER_TIME = 15;

    private static final String LOG_TAG = "Splash screen";

    /**
     * Filled by onScheduleByTokenRetrieved; both stay empty unless a schedule response arrives,
     * and being public static they outlive this activity.
     */
    public static String _interactionTokenForScheduleCall = "";
    public static String _xmlBlob = "";

    AVLoadingIndicatorView progressView;
    CustomRegularTextView noNetworkMessageView;
    CustomRegularTextView progressLabelView;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Built on the main thread during construction, so the delayed runnable runs on the main
     * thread and may touch views.
     */
    private final Handler hideSplashHandler = new Handler();

    /**
     * Writes fixed defaults into the shared customer profile: preview off, camera, mic and speaker
     * not muted on join, and the background image, terms, pre-call test, sharing, skill list,
     * streaming and survey all shown.
     */
    public static void setUpDefaultProfileConfig() {
        AppCommonValues.customerProfile.setShowPreview(false);
        AppCommonValues.customerProfile.setMuteCameraOnJoin(false);
        AppCommonValues.customerProfile.setMuteMicOnJoin(false);
        AppCommonValues.customerProfile.setMuteSpekerOnJoin(false);
        AppCommonValues.customerProfile.setShowBGImage(true);
        AppCommonValues.customerProfile.setShowTnC(true);
        AppCommonValues.customerProfile.setShowPreCallTest(true);
        AppCommonValues.customerProfile.setShowSharing(true);
        AppCommonValues.customerProfile.setShowSkillList(true);
        AppCommonValues.customerProfile.setShowStreaming(true);
        AppCommonValues.customerProfile.setShowSurvey(true);
    }

    /**
     * Wraps each name in AppCommonValues._skillNameList in its own InteractionSkillCategories,
     * keeping list order; an empty name list gives an empty result.
     */
    public static List<InteractionSkillCategories> convertSkillListArrayListToInteractionObject() {
        List<InteractionSkillCategories> list = new ArrayList<>();
        for (int i = 0; i < AppCommonValues._skillNameList.size(); i++) {
            InteractionSkillCategories prePopSkillItem = new InteractionSkillCategories();
            prePopSkillItem.setSkill(AppCommonValues._skillNameList.get(i));
            list.add(prePopSkillItem);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // A new logger session starts before anything else so every later log line belongs to this
        // launch.
        setupLogger();

        compositeDisposable = new CompositeDisposable();

        initViews();
        startAppKillService();
        startHideSplashTimer();
    }

    private void startAppKillService() {
        // The service's own flag keeps a second copy from being started on each splash launch.
        if (!AppKillService.isServiceRunning) {
            startService(new Intent(this, AppKillService.class));
        }
    }

    private void setupLogger() {
        Logger.INSTANCE.startNewSession(this);
        Logger.INSTANCE.v(LOG_TAG, "Splash is started");
    }

    private void initViews() {
        progressLabelView = findViewById(R.id.progressLabelView);
        progressView = findViewById(R.id.progressView);
        noNetworkMessageView = findViewById(R.id.noNetworkMessageView);
    }

    private void hideProgress() {
        progressLabelView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    private void startHideSplashTimer() {
        // Runs once, 1500 ms after onCreate, unless onDestroy removes it first.
        hideSplashHandler.postDelayed(() -> {
            Logger.INSTANCE.v(LOG_TAG, "Hide splash timer started");

            hideProgress();

            // Both tokens are reset on every launch, before any request of this session is made.
            AppCommonValues.DAYTOKEN = "";
            AppCommonValues.TOKEN = "";

            // On the no-network path nothing else is started here; the message stays shown.
            if (DeviceConfiguration.INSTANCE.isNetworkAvailable(this)) {
                noNetworkMessageView.setVisibility(View.GONE);

                // Intent data is the URI the app was opened with; linkMode builds the session from
                // it and the profile fetch follows, while stubMode needs no request and goes
                // straight on.
                if (getIntent().getData() != null) {
                    SessionConfigurator.Companion.linkMode(getIntent().getData(), Session.INSTANCE);
                    getAgentProfile();
                } else {
                    SessionConfigurator.Companion.stubMode(Session.INSTANCE);
                    showContinueScreen();
                }
            } else {
                Logger.INSTANCE.v(LOG_TAG, "No network error");
                noNetworkMessageView.setVisibility(View.VISIBLE);
            }
        }, SPLASH_DISPLAY_TIME);
    }

    private void callGetScheduleByTokenWebservice() {
        Disposable sheduleSubscription = Repository.INSTANCE.schedule()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onScheduleByTokenRetrieved,
                        error -> {
                            error.printStackTrace();
                            Logger.INSTANCE.v(LOG_TAG, "Scedulling call error: " + Log.getStackTraceString(error));
                            showFatalError(getString(R.string.videoServiceUnavl));
                        });
        // Kept in the composite so onDestroy can cancel it.
        compositeDisposable.add(sheduleSubscription);
    }

    /**
     * Copies the schedule's duration and start time onto the current call, keeps the XML blob,
     * parses the user name from it and keeps the interaction token. An exception at any step skips
     * the steps after it, so for example a failed blob read leaves
     * _interactionTokenForScheduleCall at its earlier value.
     */
    public void onScheduleByTokenRetrieved(ScheduleRequestObject schdleObj) {
        try {
            Logger.INSTANCE.v(LOG_TAG, "Schedule object received: " + schdleObj.toString());

            Session.INSTANCE.getCurrentCall().setDuration(schdleObj.getScheduleDuration());
            Session.INSTANCE.getCurrentCall().setStartTime(schdleObj.getScheduleTime());
            _xmlBlob = schdleObj.getXmlBlob();

            getUserNameFromXmlBlob();

            _interactionTokenForScheduleCall = schdleObj.getInteractionToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not the steps above succeeded, so a bad schedule response still leads
        // to the continue screen.
        showContinueScreen();
    }

    private void showContinueScreen() {
        Logger.INSTANCE.v(LOG_TAG, "Showing continue screen");
        // NEW_TASK with CLEAR_TASK removes the splash and any earlier activities from the task, so
        // back from ContinueActivity cannot return here.
        startActivity(new Intent(this, ContinueActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /* Reads the user name from the xmlBlob */
    private void getUserNameFromXmlBlob() {
        try {
            XmlPullParser parser;
            // Holds the text of the most recent TEXT event; when an end tag named userName in any
            // letter case closes, that text becomes the customer name, so for
            // "<a><userName>abc</userName></a>" the name set is "abc".
            String userName = null;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            InputStream stream =
                    new ByteArrayInputStream(_xmlBlob.getBytes(Charset.forName("UTF-8")));
            // With namespace processing off, getName returns the tag as written, prefix included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the bytes, which were encoded as
            // UTF-8 above.
            parser.setInput(stream, null);
            try {
                int eventType = parser.getEventType();
                // A parse error ends the loop through the inner catch, so a name stored before the
                // error is kept.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            break;
                        case XmlPullParser.TEXT:
                            userName = parser.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (name.equalsIgnoreCase("userName")) {
                                Session.INSTANCE.setCustomerName(userName);
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Logs whatever name the session holds, whether or not parsing set one.
        Log.e("username parsed", Session.INSTANCE.getCustomerName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks cannot reach a destroyed activity;
        // a splash left during its delay starts nothing either.
        hideSplashHandler.removeCallbacksAndMessages(null);
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Stores the fetched profile in AppCommonValues.customerProfile, replacing the earlier one,
     * then chains to the schedule fetch only for a scheduled call; every other call type goes
     * straight to the continue screen.
     */
    private void getAgentProfile() {
        Disposable profileSubscription = Repository.INSTANCE.getCustomerProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            AppCommonValues.customerProfile = result;

                            Logger.INSTANCE.v(LOG_TAG, "Got agent profile: " + result.toString());

                            if (Session.INSTANCE.getCurrentCall().getCallType() == Call.Type.SCHEDULED) {
                                callGetScheduleByTokenWebservice();
                            } else {
                                showContinueScreen();
                            }
                        },
                        error -> {
                            error.printStackTrace();
                            Logger.INSTANCE.v(LOG_TAG, "Customer profile error: " + Log.getStackTraceString(error));
                            showFatalError(getString(R.string.error_cant_get_customer_profile));
                        });

        compositeDisposable.add(profileSubscription);
    }

    private void showFatalError(String message) {
        // Not cancelable, so only OK dismisses it, and OK finishes the activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> finish())
                .show();
    }
}
