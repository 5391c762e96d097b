package com.mibevo.engage.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevo.engage.Call;
import com.mibevo.engage.R;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.data.utils.Logger;
import com.mibevo.engage.fragments.EnterNameFragment;
import com.mibevo.engage.fragments.SelectTopicFragment;
import com.mibevo.engage.fragments.TermsAndConditionsFragment;
import com.mibevo.engage.network.OperatorType;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.BackgroundImageHelper;
import com.mibevo.engage.utils.CustomButton;
import com.mibevo.engage.utils.DeviceConfiguration;
import com.mibevo.engage.utils.PermissionsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding pager shown before a call: the name page, the topic or agent page and the terms
 * page, each only when needed. The last page asks for the call through onCallOperatorRequested.
 * The fragments reach the pager and the terms warning overlay through the static views below.
 */
public class SwipeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LOG_TAG = "Swipe screen";
    private static final String NAME_PAGE = "namePage";
    private static final String TOPIC_PAGE = "topicPage";

    // Views the fragments use.
    public static ViewPager vwSwipePager;
    public static View relWarningHolder;
    public static View linTermsMenuHolder;
    public static View vwTermsAlphaShade;
    public static TextView txtTermsHeyName;

    ImageView imgSwipeBackground;
    CustomButton btnWarningLeave, btnWarningBackToTerms;

    private List<Fragment> pages;

    /**
     * Decided at the first onCreate and kept across recreation, because the name page writes the
     * customer name and the topic page the operator type, and would otherwise drop themselves from
     * the pager.
     */
    private boolean withNamePage;
    private boolean withTopicPage;

    /**
     * True when at least one page is needed; otherwise the call starts without this screen.
     */
    public static boolean shouldShowSwipeActivity() {
        return isEnterNameNeeded() || isSelectTopicNeeded() || isTermsNeeded();
    }

    private static boolean isEnterNameNeeded() {
        return TextUtils.isEmpty(Session.INSTANCE.getCustomerName());
    }

    /**
     * A direct call already has its interaction, and a link that named an agent needs no choice.
     */
    private static boolean isSelectTopicNeeded() {
        return Session.INSTANCE.getCurrentCall().getCallType() != Call.Type.DIRECT
                && Session.INSTANCE.getOperatorType() != OperatorType.AGENT;
    }

    private static boolean isTermsNeeded() {
        return Boolean.TRUE.equals(AppCommonValues.customerProfile.getShowTnC());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe);
        Logger.INSTANCE.v(LOG_TAG, "Entered onCreate");

        withNamePage = savedInstanceState == null ? isEnterNameNeeded() : savedInstanceState.getBoolean(NAME_PAGE);
        withTopicPage = savedInstanceState == null ? isSelectTopicNeeded() : savedInstanceState.getBoolean(TOPIC_PAGE);
        initViews();
        setUpPages();
        setUpListeners();

        startTimeoutHandler();
    }

    private void initViews() {
        imgSwipeBackground = findViewById(R.id.imgSwipeBackground);
        vwSwipePager = findViewById(R.id.vwSwipePager);
        relWarningHolder = findViewById(R.id.relWarningHolder);
        linTermsMenuHolder = findViewById(R.id.linTermsMenuHolder);
        vwTermsAlphaShade = findViewById(R.id.vwTermsAlphaShade);
        txtTermsHeyName = findViewById(R.id.txtTermsHeyName);
        btnWarningLeave = findViewById(R.id.btnWarningLeave);
        btnWarningBackToTerms = findViewById(R.id.btnWarningBackToTerms);

        BackgroundImageHelper.INSTANCE.setCommonBackgroundToImageView(imgSwipeBackground);
    }

    private void setUpPages() {
        pages = new ArrayList<>();
        if (withNamePage) {
            pages.add(new EnterNameFragment());
        }
        if (withTopicPage) {
            pages.add(new SelectTopicFragment());
        }
        if (isTermsNeeded()) {
            pages.add(new TermsAndConditionsFragment());
        }
        Logger.INSTANCE.v(LOG_TAG, "Number of pages: " + pages.size());
        vwSwipePager.setAdapter(new SwipePagerAdapter(getSupportFragmentManager()));
    }

    private void setUpListeners() {
        btnWarningLeave.setOnClickListener(this);
        btnWarningBackToTerms.setOnClickListener(this);
    }

    /**
     * Handlers helps us to schedule the execution of code in the future.
     */
    private Handler closeActivityHandler = new Handler();

    /**
     * Only tablets auto-close. postDelayed queues another runnable on each call, so callers stop
     * the handler before starting it again to keep a single pending close.
     */
    public void startTimeoutHandler() {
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
    public void stopTimeoutHandler() {
        //stop the handler
        closeActivityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by the last page. The call screen needs every permission, so they are asked for
     * first when missing; onRequestPermissionsResult then goes on.
     */
    public void onCallOperatorRequested() {
        if (PermissionsHelper.Companion.isAllPermissionsGranted(this)) {
            startCallOperatorActivity();
        } else {
            PermissionsHelper.Companion.requestAllPermissions(this, PermissionsHelper.PERMISSION_REQUEST_ALL);
        }
    }

    private void startCallOperatorActivity() {
        Logger.INSTANCE.v(LOG_TAG, "Showing call operator screen");
        stopTimeoutHandler();
        startActivity(new Intent(this, CallOperatorActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionsHelper.PERMISSION_REQUEST_ALL) {
            if (PermissionsHelper.Companion.isAllPermissionsGranted(this)) {
                startCallOperatorActivity();
            } else {
                Toast.makeText(this, getString(R.string.message_permission_not_granted),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnWarningLeave) {
            Logger.INSTANCE.v(LOG_TAG, "User left from terms warning");
            stopTimeoutHandler();
            startActivity(new Intent(this, LeaveAppThankYouActivity.class));
            finish();
        }
        if (v == btnWarningBackToTerms) {
            stopTimeoutHandler();
            startTimeoutHandler();
            // Undoes what the terms page's cancel button did.
            relWarningHolder.setVisibility(View.GONE);
            vwTermsAlphaShade.setVisibility(View.GONE);
            linTermsMenuHolder.setVisibility(View.VISIBLE);
            TermsAndConditionsFragment.scrlTermsnCond.setEnableScrolling(true);
        }
    }

    @Override
    public void onBackPressed() {
        int currentItem = vwSwipePager.getCurrentItem();
        if (currentItem > 0) {
            // As with the pages' own back arrows, the page stays while the terms warning shows.
            if (relWarningHolder.getVisibility() != View.VISIBLE) {
                vwSwipePager.setCurrentItem(currentItem - 1);
            }
        } else {
            stopTimeoutHandler();
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(NAME_PAGE, withNamePage);
        outState.putBoolean(TOPIC_PAGE, withTopicPage);
    }

    @Override
    protected void onDestroy() {
        // Removes any pending auto-close so it cannot call finish on a destroyed activity.
        stopTimeoutHandler();
        super.onDestroy();
    }

    /**
     * Serves the pages chosen in onCreate.
     */
    private class SwipePagerAdapter extends FragmentPagerAdapter {

        SwipePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
