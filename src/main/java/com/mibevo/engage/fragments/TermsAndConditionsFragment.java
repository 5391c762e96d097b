/*
 * Shows the terms and conditions screen inside SwipeActivity's pager. It fetches the terms text
 * each time the fragment resumes, then shows HTML in the WebView or plain text in the details
 * TextView, and it handles the back arrow, cancel and accept buttons. onStart creates the
 * CompositeDisposable that callTermsAndConditionsWebservice adds to, and onStop disposes it, so a
 * fetch still pending when the fragment stops is dropped. Each tap on a button or finger lift on
 * the text restarts the activity's timeout handler. Cancel and back reach into SwipeActivity's
 * static views to show the warning overlay or switch pages.
 */
package com.mibevo.engage.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibevo.engage.Call;
import com.mibevo.engage.R;
import com.mibevo.engage.activities.SwipeActivity;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.CustomRegularTextView;
import com.mibevo.engage.utils.CustomScrollView;
import com.mibevo.engage.utils.DetectHTML;
import com.mibevo.engage.utils.DeviceConfiguration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

public class TermsAndConditionsFragment extends Fragment implements View.OnClickListener {

    ImageView arrowLeft;
    /**
     * These are public static so other classes can reach these views; each onViewCreated replaces
     * them with the newly inflated ones.
     */
    public static CustomRegularTextView cancelButton;
    public static CustomRegularTextView acceptButton;
    TextView detailsButton;
    public static CustomScrollView scrlTermsnCond;
    LinearLayout linTermsContainer;
    WebView webTermsContainer;

    private CompositeDisposable compositeDisposable;

    @Override
    public void onStart() {
        super.onStart();

        // A new one is made on every start because onStop disposed the old one, and a disposed
        // CompositeDisposable disposes anything added to it at once. onStart always runs before
        // onResume, so this exists when the request is added.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches on every resume, so coming back to the screen reloads the terms.
        callTermsAndConditionsWebservice();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_service, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setUpListeners();
    }

    private void initViews(View view) {

        arrowLeft = view.findViewById(R.id.imgTermsnServiceLeft);
        arrowLeft.setColorFilter(Color.parseColor(AppCommonValues.buttonColor));
        cancelButton = view.findViewById(R.id.txtCancelTerms);
        acceptButton = view.findViewById(R.id.txtAcceptTerms);
        detailsButton=view.findViewById(R.id.txtTermsDetails);
        webTermsContainer=view.findViewById(R.id.webTermsContainer);
        scrlTermsnCond=view.findViewById(R.id.scrlTermsnCond);
        linTermsContainer=view.findViewById(R.id.linTermsContainer);
        acceptButton.setBackgroundColor(Color.parseColor(AppCommonValues.buttonColor));
        cancelButton.setBackgroundColor(Color.parseColor(AppCommonValues.cancelButtonColor));

    }

    private void setUpListeners() {
        arrowLeft.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        // Returns false so the touch is not consumed and the view's own scrolling and clicks still
        // work. Only ACTION_UP restarts the timeout, so one tap restarts it once rather than once
        // per move event.
        detailsButton.setOnTouchListener((view, event) -> {if(event.getAction()== MotionEvent.ACTION_UP)
        {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
        }
            return false;
        });
        webTermsContainer.setOnTouchListener((view, event) -> {if(event.getAction()== MotionEvent.ACTION_UP)
        {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
        }
            return false;
        });

        // The back arrow is hidden for ADHOC and SCHEDULED calls, so for those call types the user
        // can only cancel or accept here.
        if(Session.INSTANCE.getCurrentCall().getCallType() == Call.Type.ADHOC ||  Session.INSTANCE.getCurrentCall().getCallType() == Call.Type.SCHEDULED)
        {
            arrowLeft.setVisibility(View.GONE);
        }
        else
        {
            arrowLeft.setVisibility(View.VISIBLE);
        }

    }

    private void callTermsAndConditionsWebservice() {

        // Asks for terms in the device language's display name, for example "Deutsch" on a German
        // device, and on any error tries "English" instead. The call runs on the io scheduler and
        // results arrive on the main thread because they update views. If the English request
        // fails too, the default string resource is shown.
        compositeDisposable.add(getTermsRequest(Locale.getDefault().getDisplayLanguage())
                .onErrorResumeNext(getTermsRequest("English"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setTermsAndConditionsText, throwable -> {
                    throwable.printStackTrace();
                    showDefaultTermsAndConditions();
                }));

    }

    private Observable<String> getTermsRequest(String lang) {
        return Repository.INSTANCE.getTermsAndConditions(lang);
    }

    /**
     * Fallback used after both requests fail or when the result is null: it hides the WebView and
     * puts the built-in terms string in the details TextView.
     */
    private void showDefaultTermsAndConditions() {
        webTermsContainer.setVisibility(View.GONE);
        detailsButton.setVisibility(View.VISIBLE);
        detailsButton.setText(getActivity().getResources().getString(R.string.termsandconditions));
        detailsButton.setTextColor(Color.parseColor(AppCommonValues.termsColor));
    }

    @Override
    public void onClick(View v) {

        // The back arrow goes to pager page 1 only while the warning overlay is hidden, so it
        // cannot leave the screen with the cancel warning still open.
        if (v == arrowLeft) {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
            if (SwipeActivity.relWarningHolder.getVisibility() != View.VISIBLE) {
                SwipeActivity.vwSwipePager.setCurrentItem(1);
            }
        }
        // Cancel does not leave the screen: it hides the terms menu, dims the view, shows the
        // warning that greets the customer by name, and locks scrolling of the terms.
        if (v == cancelButton) {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
            SwipeActivity.linTermsMenuHolder.setVisibility(View.GONE);
            SwipeActivity.vwTermsAlphaShade.setVisibility(View.VISIBLE);
            SwipeActivity.relWarningHolder.setVisibility(View.VISIBLE);
            SwipeActivity.txtTermsHeyName.setText(getString(R.string.hey) + " " + Session.INSTANCE.getCustomerName() + ",");
            scrlTermsnCond.setEnableScrolling(false);
        }
        if (v == acceptButton) {
            Log.e("terms log", AppCommonValues._skillNameList.toString());
            // Accept starts the operator call only when a network is available; otherwise it shows
            // a short toast and stays on this screen.
            if (DeviceConfiguration.INSTANCE.isNetworkAvailable(getActivity())) {
                ((SwipeActivity) getActivity()).onCallOperatorRequested();
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turns Base64 text into bytes, then builds a String from them with the platform default
     * charset.
     */
    private String decodeToString(String data) throws IllegalArgumentException {
        byte[] bytes = Base64.decodeBase64(data.getBytes());

        return new String(bytes);
    }

    /**
     * Expects the server result as Base64. A decode failure is only logged and leaves the decoded
     * value null.
     */
    private void setTermsAndConditionsText(String termsAndConditionsString) {

        String decodedTermsAndConditionsString = null;
        try {
            decodedTermsAndConditionsString = decodeToString(termsAndConditionsString);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (termsAndConditionsString == null) {
            showDefaultTermsAndConditions();

        } else {
            // DetectHTML decides the view. HTML goes into the WebView with no base URL and UTF-8
            // encoding; anything else is shown as plain text in termsColor.
            boolean isHTML = DetectHTML.isHtml(decodedTermsAndConditionsString);
            if (isHTML) {
                detailsButton.setVisibility(View.GONE);
                webTermsContainer.setVisibility(View.VISIBLE);
                webTermsContainer.loadDataWithBaseURL(null,decodedTermsAndConditionsString,"text/html","utf-8",null);
            } else {
                webTermsContainer.setVisibility(View.GONE);
                detailsButton.setVisibility(View.VISIBLE);
                detailsButton.setText(decodedTermsAndConditionsString);
                detailsButton.setTextColor(Color.parseColor(AppCommonValues.termsColor));
            }
        }
    }

}
