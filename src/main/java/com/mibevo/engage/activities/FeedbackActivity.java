/*
 * Collects a post-session rating survey and then hands off to LeaveAppThankYouActivity. onCreate
 * asks the server for questions in the device language, and onFeedbackQuestionsRetrieved does one
 * of four things: retries once in English, falls back to a bundled JSON list, shows a no-survey
 * message, or builds one row of stars and a score label per question. Ratings go into surveyVal,
 * indexed by each rating bar's view id. The submit click checks surveyVal before sending the
 * answers through SubmitSurveyAsyncTask, whose callback ends the flow. On tablets a delayed
 * handler closes the screen after a timeout, and each user interaction restarts it.
 */
package com.mibevo.engage.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.mibevo.engage.R;
import com.mibevo.engage.callbackinterfaces.GetFeedbackQuestionsInterface;
import com.mibevo.engage.callbackinterfaces.SurveyFeedbackSubmittedInterface;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.ServerMode;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.BackgroundImageHelper;
import com.mibevo.engage.utils.CustomRegularTextView;
import com.mibevo.engage.utils.DeviceConfiguration;
import com.mibevo.engage.webservices.GetFeedbackQuestionsAsyncTask;
import com.mibevo.engage.webservices.SubmitSurveyAsyncTask;

import io.swagger.client.api.SurveyApi;
import io.swagger.client.model.SurveyObject;
import io.swagger.client.model.SurveyReturnObject;
import io.swagger.client.model.TotalSurveyObject;
import io.swagger.client.model.TotalSurveyReturnObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the callback for both async tasks and as the click listener for the submit
 * button, the skip button and the background image.
 */
public class FeedbackActivity extends AppCompatActivity implements GetFeedbackQuestionsInterface, View.OnClickListener, SurveyFeedbackSubmittedInterface {

    // Widgets.
    Button btnSubmitFeedback;
    /**
     * Acts as a button; onBackPressed clicks it, so back and skip take the same path.
     */
    CustomRegularTextView btnSkipFeedback;
    ImageView imgFeedbackBackGround;
    LinearLayout linSurveyHolder;
    TextView txtFeedbackHey, txtThanksForConsulting, txtPleaseLetUsKnow;

    // Async Tasks.
    GetFeedbackQuestionsAsyncTask mGetFeedbackQuestionsAsyncTask;
    /**
     * Stays null until submitSurveyVex runs, which is why stopAllAsyncTasks guards each cancel
     * with its own try.
     */
    SubmitSurveyAsyncTask submitSurveyAsyncTask;

    // Api's
    SurveyApi surveyApi;

    // Instance Variables.
    TotalSurveyObject totalSurveyObject;
    /**
     * Holds one slot per question, where 0 means not yet rated; the slot index equals the rating
     * bar's view id, which is the row index.
     */
    ArrayList<Integer> surveyVal;
    boolean allQuestionsRated;
    /**
     * Set when the questions came from the bundled list, so onClick still submits even though
     * totalSurveyObject is null.
     */
    boolean shouldNullBeBypassed;
    /**
     * Keeps the list whose rows were inflated; submitSurveyVex reads survey ids from it in the
     * same order as the rating bar ids.
     */
    ArrayList<SurveyObject> surveyList;
    final String TAG = "survey";
    /**
     * Counts question requests, which allows exactly one English retry: the first call makes it 1
     * and the retry makes it 2.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_new);

        // Resets both flags so a new instance never inherits submit state.
        allQuestionsRated = false;
        shouldNullBeBypassed = false;

        initViews();
        // Starts the timer before the request, so on tablets the screen still closes if no answer
        // arrives.
        startTimeoutHandler();

        callGetSurveyQuestionsWebservice(getLanguage());
    }

    /**
     * Maps the default locale's language name, as shown in that language, to the English name sent
     * to the server; for example "polski" becomes "Polish". Prefix checks cover "port…" and "esp…"
     * names, and any unmatched name, such as "English", is returned unchanged.
     */
    private String getLanguage() {
        String lang = Locale.getDefault().getDisplayLanguage();
        if (lang.equalsIgnoreCase("polski")) {
            lang = "Polish";
        } else if (lang.equalsIgnoreCase("svenska")) {
            lang = "Swedish";
        } else if (lang.equalsIgnoreCase("français")) {
            lang = "French";
        } else if (lang.startsWith("port")) {
            lang = "Portuguese";
        } else if (lang.equalsIgnoreCase("italiano")) {
            lang = "Italian";
        } else if (lang.equalsIgnoreCase("deutsch")) {
            lang = "German";
        } else if (lang.startsWith("esp")) {
            lang = "Spanish";
        }
        return lang;
    }

    /**
     * Handlers helps us to schedule the execution of code in the future.
     */
    private Handler closeActivityHandler = new Handler();

    /**
     * Works only on tablets: posts a runnable that clears pending callbacks and finishes after
     * SCREEN_TIMEOUT_DURATION. Callers call stopTimeoutHandler first so runnables never pile up.
     */
    private void startTimeoutHandler() {
        if (DeviceConfiguration.INSTANCE.isTablet(this)) {
            //start the close activity handler
            closeActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTimeoutHandler();
                    finish();
                }

            }, AppCommonValues.SCREEN_TIMEOUT_DURATION);
        }
    }

    /**
     * Name            : stopTimeoutHandler
     * Description     : Method to stop the auto close handler.
     * Params          : void
     * Return          : void
     */
    private void stopTimeoutHandler() {
        //stop the handler
        closeActivityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each call counts toward the retry limit and uses a fresh SurveyApi; the result comes back
     * through onFeedbackQuestionsRetrieved.
     */
    private void callGetSurveyQuestionsWebservice(String lang) {
        counter++;
        surveyApi = new SurveyApi();
        mGetFeedbackQuestionsAsyncTask = new GetFeedbackQuestionsAsyncTask(this, Session.INSTANCE.getTenantId(), lang, surveyApi);
        mGetFeedbackQuestionsAsyncTask.execute();
        mGetFeedbackQuestionsAsyncTask.mGetFeedbackQuestionsInterface = this;
    }

    /**
     * NAME            :  dpToPx
     * DESCRIPTION     :  converts dp to pixels
     * PARAMS          :  dp
     * RETURN          :  px
     */
    private int dpToPx(int dp) {
        // For example, 24 at density 2.0 gives 48.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * NAME            :  initViews
     * DESCRIPTION     :  initialize the views.
     * PARAMS          :  void
     * RETURN          :  void
     */
    private void initViews() {
        imgFeedbackBackGround = findViewById(R.id.imgFeedbackBackGround);
        linSurveyHolder = findViewById(R.id.linSurveyHolder);
        txtFeedbackHey = findViewById(R.id.txtFeedbackHey);
        txtThanksForConsulting = findViewById(R.id.txtThanksForConsulting);
        txtPleaseLetUsKnow = findViewById(R.id.txtPleaseLetUsKnow);
        btnSubmitFeedback = findViewById(R.id.btnSubmitFeedback);
        btnSkipFeedback = findViewById(R.id.btnSkipFeedback);
        // Builds the greeting from the "hey" string, the session customer name and a trailing
        // comma.
        txtFeedbackHey.setText(getString(R.string.hey) + " " + Session.INSTANCE.getCustomerName() + ",");
        setUpImageView();
        setUpOnClickListeners();
    }

    private void setUpImageView() {
        BackgroundImageHelper.INSTANCE.setCommonBackgroundToImageView(imgFeedbackBackGround);
    }

    private void setUpOnClickListeners() {
        btnSubmitFeedback.setOnClickListener(this);
        btnSkipFeedback.setOnClickListener(this);
        // A tap on the background counts as activity and restarts the tablet timeout in onClick.
        imgFeedbackBackGround.setOnClickListener(this);
    }

    @Override
    public void onFeedbackQuestionsRetrieved(TotalSurveyObject totalSurveyObject) {
        // Stores the raw result even when null; onClick later uses null to decide whether there is
        // anything to submit.
        this.totalSurveyObject = totalSurveyObject;
        if (totalSurveyObject!=null) {
            // copy the received survey objects into a new list
            ArrayList<SurveyObject> surveyObject = (ArrayList<SurveyObject>) totalSurveyObject.getSurveyObject();
            // Copies the five fields of each received question into new SurveyObject instances,
            // and the rows are built from these copies.
            ArrayList<SurveyObject> copiedSurveyObjects = new ArrayList<>();
            for (int i = 0; i < surveyObject.size(); i++) {
                SurveyObject copy = new SurveyObject();
                copy.setStatus(surveyObject.get(i).getStatus());
                copy.setSurveyId(surveyObject.get(i).getSurveyId());
                copy.setSurveyDesc(surveyObject.get(i).getSurveyDesc());
                copy.setSurveyDateAdded(surveyObject.get(i).getSurveyDateAdded());
                copy.setSurveyScale(surveyObject.get(i).getSurveyScale());
                copiedSurveyObjects.add(copy);
            }
            // processing adjusted list
            if (copiedSurveyObjects.size() == 0) {
                if (counter < 2) {
                    callGetSurveyQuestionsWebservice("English");
                } else {
                    showNoSurveyQuestionText();
                }
            } else {
                // init the survey values arraylist
                initSurveyValArrayList(copiedSurveyObjects.size());
                // Builds the rows on a daemon thread, so the thread never keeps the process alive;
                // every view attach is posted back with runOnUiThread.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // inflate the feedback survey questions including rating bars and description textviews
                        inflateFeedbackLayout(copiedSurveyObjects);
                    }
                });
                t.setDaemon(true);
                t.start();
            }
        } else { // no survey object received, pull from local hardcoded list.
            // With a null result, the questions are parsed from the bundled JSON string, and the
            // same empty-list retry rules apply.
            ArrayList<SurveyObject> surveyObject = parseSurveyObject(AppCommonValues.totalSurveyJsonString);
            if (surveyObject.size() == 0) {
                if (counter < 2) {
                    callGetSurveyQuestionsWebservice("English");
                } else {
                    showNoSurveyQuestionText();
                }
            } else {
                // Set before inflating, so the submit path treats these questions as ratable.
                shouldNullBeBypassed = true;
                initSurveyValArrayList(surveyObject.size());
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // inflate the feedback survey questions including rating bars and description textviews
                        inflateFeedbackLayout(surveyObject);
                    }
                });
                t.setDaemon(true);
                t.start();
            }
        }
    }

    /**
     * Expects an object whose "surveyObject" value is an array, with five string fields per entry.
     * Any exception stops parsing and returns the entries parsed so far, so malformed JSON yields
     * an empty list and sends the caller into its retry branch.
     */
    public static ArrayList<SurveyObject> parseSurveyObject(String json) {
        ArrayList<SurveyObject> answerList = new ArrayList<SurveyObject>();
        try {
            JSONObject jsonReader = new JSONObject(json);
            JSONArray jsonArray = new JSONArray(jsonReader.getString("surveyObject"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // get the JSONObject from the array
                JSONObject surveyJson = jsonArray.getJSONObject(i);
                SurveyObject result = new SurveyObject();
                result.setSurveyId(surveyJson.getString("surveyId"));
                result.setSurveyDesc(surveyJson.getString("surveyDesc"));
                result.setSurveyScale(surveyJson.getString("surveyScale"));
                result.setSurveyDateAdded(convertTimeStampToDate(surveyJson.getString("surveyDateAdded")));
                result.setStatus(surveyJson.getString("status"));
                answerList.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // returns the parsed list

        return answerList;
    }

    /**
     * Treats the string as epoch milliseconds; a non-numeric value throws NumberFormatException,
     * which parseSurveyObject catches.
     */
    public static Date convertTimeStampToDate(String millis) {
        return new Date(Long.parseLong(millis));

    }

    /**
     * Pre-fills zeros so that set(index) in the rating listener never goes out of range and
     * contains(0) means "some question unrated".
     */
    private void initSurveyValArrayList(int size) {
        surveyVal = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            surveyVal.add(0);
        }
    }

    /**
     * For each question, builds a vertical block with a 24dp bottom margin. The block holds a
     * description and, below it, a horizontal row of stars followed by a score label. Views are
     * created on the calling thread and attached through UI-thread posts.
     */
    private void inflateFeedbackLayout(ArrayList<SurveyObject> surveyObject) {
        // Saved for submitSurveyVex, which pairs each entry with the rating bar at the same index.
        surveyList = surveyObject;
        for (int i = 0; i < surveyObject.size(); i++) {

            final LinearLayout linRatingLayout = new LinearLayout(FeedbackActivity.this);
            linRatingLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linRatingLayoutLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linRatingLayoutLLP.setMargins(0, 0, 0, dpToPx(24));
            linRatingLayout.setLayoutParams(linRatingLayoutLLP);

            final TextView txtDescription = new TextView(FeedbackActivity.this);
            applyFontStyleRegular(this, txtDescription);
            if (DeviceConfiguration.INSTANCE.isTablet(FeedbackActivity.this)) {
                txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
            txtDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txtDescription.setGravity(Gravity.CENTER_VERTICAL);
            txtDescription.setTextColor(getResources().getColor(android.R.color.white));

            // Captures the loop index as final so the posted runnables can read it.
            final int index = i;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Java adds index + 1 as numbers before joining strings, so index 0 gives "1 |
                    // " followed by the description.
                    txtDescription.setText(index + 1 + " |  " + surveyObject.get(index).getSurveyDesc());
                    linRatingLayout.addView(txtDescription);
                }
            });

            final LinearLayout linRatingDescLayout = new LinearLayout(FeedbackActivity.this);
            linRatingDescLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (DeviceConfiguration.INSTANCE.isTablet(FeedbackActivity.this)) {
                llParams1.setMargins(0, dpToPx(13), dpToPx(10), 0);
            } else {
                llParams1.setMargins(0, dpToPx(5), dpToPx(5), 0);
            }
            linRatingDescLayout.setLayoutParams(llParams1);

            final TextView txtRatingDesc = new TextView(FeedbackActivity.this);
            // Pairs this label with the rating bar of the same row: bar id i and label id 300 + i,
            // so row 2 uses ids 2 and 302.
            txtRatingDesc.setId(300 + i);
            txtRatingDesc.setTextColor(getResources().getColor(android.R.color.white));
            if (DeviceConfiguration.INSTANCE.isTablet(FeedbackActivity.this)) {
                txtRatingDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                txtRatingDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            txtRatingDesc.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            txtRatingDesc.setGravity(Gravity.BOTTOM);
            if (DeviceConfiguration.INSTANCE.isTablet(FeedbackActivity.this)) {
                txtRatingDesc.setPadding(dpToPx(70), 0, 0, 0);
            } else {
                txtRatingDesc.setPadding(dpToPx(20), 0, 0, 0);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starts the label at zero over the question's surveyScale value.
                    txtRatingDesc.setText("0/" + surveyObject.get(index).getSurveyScale());
                }
            });

            final SimpleRatingBar ratSurvey = new SimpleRatingBar(FeedbackActivity.this);
            // The row index as id lets the listener and submitSurveyVex use it directly as the
            // question index.
            ratSurvey.setId(i);
            ratSurvey.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Five stars in whole steps, so the stored ratings are 0 to 5.
            ratSurvey.setNumberOfStars(5);
            ratSurvey.setStepSize(1.0F);
            ratSurvey.setRating(0);
            if (DeviceConfiguration.INSTANCE.isTablet(FeedbackActivity.this)) {
                ratSurvey.setStarSize(dpToPx(30));
                ratSurvey.setStarsSeparation(dpToPx(30));
            } else {
                ratSurvey.setStarSize(dpToPx(22));
                ratSurvey.setStarsSeparation(dpToPx(12));
            }
            ratSurvey.setDrawBorderEnabled(true);
            ratSurvey.setStarBorderWidth(1);
            // Color.parseColor throws IllegalArgumentException if buttonColor is not a valid color
            // string.
            ratSurvey.setBorderColor(Color.parseColor(AppCommonValues.buttonColor));
            ratSurvey.setPressedBorderColor(Color.parseColor(AppCommonValues.buttonColor));
            ratSurvey.setFillColor(Color.parseColor(AppCommonValues.buttonColor));
            ratSurvey.setGravity(SimpleRatingBar.Gravity.Left);
            ratSurvey.setClickable(true);
            ratSurvey.setFocusable(true);
            ratSurvey.setIndicator(false);
            ratSurvey.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(final SimpleRatingBar ratingBar, final float rating, boolean fromUser) {
                    // Any rating change counts as activity and restarts the tablet timeout.
                    stopTimeoutHandler();
                    startTimeoutHandler();
                    // to find out the id of the associated rating desc textview.
                    final int txtRatingDescId = ratingBar.getId() + 300;

                    // Finds the paired score label by the id offset set when the row was built.
                    final TextView ratingDescView = findViewById(txtRatingDescId);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After a change, the label shows rating over star count; for example,
                            // 3 stars gives "3/5".
                            ratingDescView.setText((int) ratingBar.getRating() + "/" + ratingBar.getNumberOfStars());
                        }
                    });
                    // Both branches store the integer rating, so an unrated bar keeps 0 in its
                    // slot.
                    if (ratingBar.getRating() == 0) {
                        surveyVal.set(ratingBar.getId(), 0);
                    } else {
                        surveyVal.set(ratingBar.getId(), (int) ratingBar.getRating());
                    }

                    // allQuestionsRated is true only when every question has a nonzero rating.
                    // Here it only drives the submit button colours; onClick checks surveyVal
                    // itself.
                    if (surveyVal.contains(0)) {
                        allQuestionsRated = false;
                    } else {
                        allQuestionsRated = true;
                    }
                    if (allQuestionsRated) {
                        // Shows the enabled colours only when every slot is nonzero; otherwise the
                        // muted colours come back.
                        btnSubmitFeedback.setTextColor(getResources().getColor(android.R.color.white));
                        btnSubmitFeedback.setBackgroundColor(FeedbackActivity.this.getResources().getColor(R.color.vidyogreen));
                    } else {
                        btnSubmitFeedback.setTextColor(getResources().getColor(R.color.material_blue_grey_800));
                        btnSubmitFeedback.setBackgroundColor(getResources().getColor(R.color.lightgreen));
                    }
                }
            });

            // Posts run in order on the main thread, so the description added by the earlier post
            // sits above the stars row, and each block lands in linSurveyHolder in question order.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    linRatingDescLayout.addView(ratSurvey);
                    linRatingDescLayout.addView(txtRatingDesc);
                    linRatingLayout.addView(linRatingDescLayout);
                    linSurveyHolder.addView(linRatingLayout);
                }
            });
        }
    }

    /**
     * Hides the greeting, the explanatory texts and the skip button, leaving only the message and
     * the OK button.
     */
    private void makeUnwantedTextViewsForNoSurveyGone() {
        btnSkipFeedback.setVisibility(View.GONE);
        txtFeedbackHey.setVisibility(View.GONE);
        txtThanksForConsulting.setVisibility(View.GONE);
        txtPleaseLetUsKnow.setVisibility(View.GONE);
    }

    // when survey question list empty.
    private void showNoSurveyQuestionText() {
        // Shows the no-feedback message and relabels the submit button with the OK string, the
        // state that onClick detects to leave without submitting.
        TextView txtLblNoFeedback = new TextView(this);
        makeUnwantedTextViewsForNoSurveyGone();

        applyFontStyleRegular(this, txtLblNoFeedback);
        txtLblNoFeedback.setText(getResources().getString(R.string.nofeedback));
        if (DeviceConfiguration.INSTANCE.isTablet(this)) {
            txtLblNoFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        } else {
            txtLblNoFeedback.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }
        txtLblNoFeedback.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!DeviceConfiguration.INSTANCE.isTablet(this)) {
            // Phones get a 180dp top margin and tablets 400dp, pushing the message down the
            // screen.
            llParams.setMargins(dpToPx(15), dpToPx(180), dpToPx(15), dpToPx(15));
        } else {
            llParams.setMargins(dpToPx(40), dpToPx(400), dpToPx(40), dpToPx(25));
        }
        txtLblNoFeedback.setLayoutParams(llParams);
        txtLblNoFeedback.setTextColor(getResources().getColor(android.R.color.white));
        applyFontStyleRegular(this, txtLblNoFeedback);
        linSurveyHolder.addView(txtLblNoFeedback);

        // onClick compares the button text against this same string, so the label also works as a
        // state flag.
        btnSubmitFeedback.setText(getResources().getString(R.string.OK));
        txtLblNoFeedback.setTextColor(getResources().getColor(android.R.color.white));
        btnSubmitFeedback.setTextColor(getResources().getColor(android.R.color.white));
        btnSubmitFeedback.setBackgroundColor(getResources().getColor(R.color.vidyogreen));

    }

    /**
     * Loads the typeface from assets on every call and applies it to the given view.
     */
    public static void applyFontStyleRegular(Context cntx, TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(cntx.getAssets(),
                "fonts/klavikalight.otf");
        textView.setTypeface(typeFace);

    }

    @Override
    public void onClick(View view) {

        if (view == btnSubmitFeedback) {
            // OK text means the no-survey state, so the click goes straight to the summary.
            if (btnSubmitFeedback.getText().toString().equalsIgnoreCase(getResources().getString(R.string.OK))) {
                stopTimeoutHandler();
                startSummaryActivity();
            } else {
                stopTimeoutHandler();
                // Restarts the tablet timeout on every submit attempt before any checks run.
                startTimeoutHandler();
                if (DeviceConfiguration.INSTANCE.isNetworkAvailable(this)) {
                    // A null server result without bundled questions means nothing was shown to
                    // rate, so the flow just moves on.
                    if (totalSurveyObject == null && !shouldNullBeBypassed) {
                        stopTimeoutHandler();
                        startSummaryActivity();
                    } else {
                        // if not all values are entered
                        if (surveyVal.contains(0)) {
                            // Stays on screen while any question is unrated, since a 0 slot
                            // remains in surveyVal.
                            Toast.makeText(this, getString(R.string.feedbackrequired), Toast.LENGTH_SHORT).show();
                        } else if (Session.INSTANCE.getServerMode() == ServerMode.Vex) {
                            // if server is vex and value are entered.
                            submitSurveyVex();
                        } else {
                            //If Genesys.
                            submitSurveyGenesys();
                        }
                    }
                } else {
                    // Without a network, nothing is sent and the user stays on the screen.
                    Toast.makeText(this, getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Skip stops the timer and leaves without sending ratings.
        if (view == btnSkipFeedback) {
            stopTimeoutHandler();
            startSummaryActivity();
        }
        if (view == imgFeedbackBackGround) {
            stopTimeoutHandler();
            startTimeoutHandler();
        }
    }

    /**
     * Builds the return object from the session agent id and interaction token, plus one entry per
     * question holding its id and star rating. Any exception, such as a missing rating bar, skips
     * sending and goes to the summary.
     */
    private void submitSurveyVex() {
        // Clears the bypass flag once a submit is under way.
        shouldNullBeBypassed = false;
        TotalSurveyReturnObject totalSurveyReturnObject = new TotalSurveyReturnObject();
        totalSurveyReturnObject.setAgentId(Session.INSTANCE.getAgentId());
        totalSurveyReturnObject.setInteractionToken(Session.INSTANCE.getInteractionToken());

        try {

            ArrayList<SurveyReturnObject> surveyObjects = new ArrayList<>();
            SurveyReturnObject surveyReturnObject;
            for (int i = 0; i < surveyList.size(); i++) {
                surveyReturnObject = new SurveyReturnObject();
                surveyReturnObject.setSurveyId(surveyList.get(i).getSurveyId());

                // Looks up the bar by the row-index id set in inflateFeedbackLayout.
                SimpleRatingBar ratSurvey = findViewById(i);
                // Truncates the float rating and sends it as text; for example, 4.0 becomes "4".
                surveyReturnObject.setSurveyReturnScale("" + (int) (ratSurvey.getRating()));
                surveyObjects.add(surveyReturnObject);
            }
            totalSurveyReturnObject.setSurveyReturnObject(surveyObjects);
            surveyApi = new SurveyApi();
            submitSurveyAsyncTask = new SubmitSurveyAsyncTask(FeedbackActivity.this, surveyApi, Session.INSTANCE.getTenantId(), totalSurveyReturnObject);
            submitSurveyAsyncTask.execute();
            // The task reports completion through onSurveyFeedbackSubmitted, which opens the
            // summary.
            submitSurveyAsyncTask.mSurveyFeedbackSubmittedInterface = this;
        } catch (Exception e) {
            e.printStackTrace();
            startSummaryActivity();
        }
    }

    /**
     * In this server mode no ratings are sent; the flow simply continues to the summary.
     */
    private void submitSurveyGenesys() {
        startSummaryActivity();
    }

    @Override
    public void onBackPressed() {
        // Back takes the skip path: stop the timer, then go to the summary.
        btnSkipFeedback.performClick();
    }

    /**
     * Cancels each task only while it is running. Separate try blocks keep a null or finished task
     * from preventing the other from being cancelled.
     */
    private void stopAllAsyncTasks() {
        try {
            if (mGetFeedbackQuestionsAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                mGetFeedbackQuestionsAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (submitSurveyAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                submitSurveyAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the tasks and the pending timeout before teardown, so neither a callback nor the
        // timer acts on a destroyed activity.
        stopAllAsyncTasks();
        stopTimeoutHandler();
        super.onDestroy();
    }

    @Override
    public void onSurveyFeedbackSubmitted() {
        startSummaryActivity();
    }

    /**
     * Opens the thank-you screen and finishes this one, so back from there does not return here.
     */
    private void startSummaryActivity() {
        //Start the summary activity.

        Intent thankYouIntent = new Intent(FeedbackActivity.this, LeaveAppThankYouActivity.class);
        startActivity(thankYouIntent);
        //Finish the feedback activity.
        finish();
    }

}
