package com.mibevo.engage.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.mibevo.engage.R;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.utils.BackgroundImageHelper;
import com.mibevo.engage.utils.CustomButton;
import com.mibevo.engage.utils.DeviceConfiguration;

/**
 * Final thank-you screen. Its close button launches Exiter in a fresh task; on tablets the screen
 * finishes by itself after AppCommonValues.SCREEN_TIMEOUT_DURATION.
 */
public class LeaveAppThankYouActivity extends AppCompatActivity implements View.OnClickListener {

    //Imageview.
    ImageView imgCloseAppThankYouBackground;

    //Button.
    CustomButton btnCloseApp;

    //Static reference to this activity.
    public static AppCompatActivity leaveAppThankyouActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_app_thankyou);

        //setting leaveAppThankyou Activty.
        leaveAppThankyouActivity = this;

        startTimeoutHandler();

        //getting ui components
        getUiComponents();

        //setup listeners
        setUpListeners();
    }

    private Handler closeActivityHandler = new Handler();

    /**
     * Name            : startTimeoutHandler
     * Description     : Method to start auto close handler.
     * Params          : void
     * Return          : void
     */
    private void startTimeoutHandler() {
        // Only tablets auto-close. Each call queues another runnable, so callers stop the handler
        // first.
        if(DeviceConfiguration.INSTANCE.isTablet(LeaveAppThankYouActivity.this)) {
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
     * NAME         :  getUiComponents
     * DESCRIPTION  :  Get instance to ui components
     * PARAMS       :  void
     * RETURN       :  void
     */
    private void getUiComponents() {
        imgCloseAppThankYouBackground = findViewById(R.id.imgCloseAppThankYouBackground);
        btnCloseApp = findViewById(R.id.btnCloseApp);
        setUpImageBackground();
    }

    /**
     * NAME         :   setUpImageBackground
     * DESCRIPTION  :   setup image background
     * PARAMS       :   void
     * RETURN       :   void
     */
    private void setUpImageBackground() {
        BackgroundImageHelper.INSTANCE.setCommonBackgroundToImageView(imgCloseAppThankYouBackground);
    }

    /**
     * NAME         :   setUpListeners
     * DESCRIPTION  :   setUp onclick listeners to image and button
     * PARAMS       :   void
     * RETURN       :   void
     */
    private void setUpListeners() {
        imgCloseAppThankYouBackground.setOnClickListener(this);
        btnCloseApp.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes any pending auto-close so it cannot call finish on a destroyed activity.
        stopTimeoutHandler();
        if (leaveAppThankyouActivity == this) {
            leaveAppThankyouActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; back runs the close-button path instead.
        stopTimeoutHandler();

        btnCloseApp.performClick();
    }

    @Override
    public void onClick(View v) {

        if (v == btnCloseApp) {
            stopTimeoutHandler();

            Intent exitIntent = new Intent(LeaveAppThankYouActivity.this, Exiter.class);
            // CLEAR_TASK only takes effect together with NEW_TASK. Exiter starts a new task that
            // replaces the existing one, stays out of recents and opens without animation.
            exitIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(exitIntent);
        }

        if(v == imgCloseAppThankYouBackground) {
            stopTimeoutHandler();

            // Touching the background restarts the auto-close countdown.
            startTimeoutHandler();
        }
    }
}
