/*
 * Asks the user for a name, checks it, and then moves the swipe pager to the next page or starts
 * the operator call when this is the last page. The right arrow and the keyboard's Next action
 * share one path: onEditorAction forwards Next as a click to onClick. onClick stores the trimmed
 * name in the Session, restarts the activity's timeout handler and then validates the name. Every
 * text change also restarts that handler. The arrow and the field's bottom border take their color
 * from AppCommonValues.buttonColor.
 */
package com.mibevo.engage.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mibevo.engage.R;
import com.mibevo.engage.activities.SwipeActivity;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.data.utils.Logger;
import com.mibevo.engage.session.Session;

/**
 * Prompts the user to enter the name
 */
public class EnterNameFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private static final String LOG_TAG = "EnterNameFragment";

    View rootView;
    ImageView imgEnterNameRightArrow;
    EditText edtUserName;

    /**
     * Uses the window token of the given view to close the soft keyboard.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inflates the layout, then looks up the views and attaches listeners; getUiComponents must
     * run first because setListeners uses the fields it fills.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.INSTANCE.v(LOG_TAG, "onCreateView");

        rootView = inflater.inflate(R.layout.fragment_enter_name, container, false);

        getUiComponents();

        setListeners();

        return rootView;
    }

    private void getUiComponents() {
        imgEnterNameRightArrow = rootView.findViewById(R.id.imgEnterNameRightArrow);
        imgEnterNameRightArrow.setColorFilter(Color.parseColor(AppCommonValues.buttonColor));
        edtUserName = rootView.findViewById(R.id.edtUserName);

        configureUserNameFieldColor();
    }

    /**
     * this method colors the username field
     */
    private void configureUserNameFieldColor() {
        // Loads the bottom border drawable with the activity theme on Lollipop and newer, where
        // the themed overload exists, and without it on older versions.
        final Drawable drawable =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getResources().getDrawable(R.drawable.bottomborder, getActivity().getTheme()) : getResources().getDrawable(R.drawable.bottomborder);
        // The casts require bottomborder to be a layer list that holds a shape with the id
        // bottomborderitem; any other resource type fails with a ClassCastException.
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        GradientDrawable bottomBorder = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.bottomborderitem);
        // Recolors the border line to the shared button color, with a stroke width of 1 pixel.
        bottomBorder.setStroke(1, Color.parseColor(AppCommonValues.buttonColor));
        edtUserName.setBackground(drawable);
    }

    private void setListeners() {
        imgEnterNameRightArrow.setOnClickListener(this);
        edtUserName.setOnEditorActionListener(this);
        edtUserName.addTextChangedListener(new TextWatcher() {
            // Stopping and then starting the activity's timeout handler after each edit restarts
            // its timer while the user types.
            public void afterTextChanged(Editable editable) {
                ((SwipeActivity) getActivity()).stopTimeoutHandler();
                ((SwipeActivity) getActivity()).startTimeoutHandler();
            }

            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
            }
        });
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {

        if (v == imgEnterNameRightArrow) {
            Logger.INSTANCE.v(LOG_TAG, "Right arrow clicked");
            // The trimmed name is stored in the Session before it is checked, so an empty or
            // invalid name is also left there.
            Session.INSTANCE.setCustomerName(edtUserName.getText().toString().trim());
            Logger.INSTANCE.v(LOG_TAG, "Customer name set to " + Session.INSTANCE.getCustomerName());
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
            // An empty name shakes the field and swaps its hint for the name-required text; the
            // pager does not move.
            if (TextUtils.isEmpty(Session.INSTANCE.getCustomerName())) {
                Logger.INSTANCE.v(LOG_TAG, "Customer name is wrong");

                YoYo.with(Techniques.Shake).duration(500).playOn(rootView.findViewById(R.id.edtUserName));
                edtUserName.setHint(getResources().getString(R.string.namerequired));
            } else {
                String yourName = edtUserName.getText().toString().trim();

                hideKeyboardFrom(getActivity(), edtUserName);

                if (isValidName(yourName)) {
                    Logger.INSTANCE.v(LOG_TAG, "Customer name is correct");
                    hideKeyboardFrom(getActivity(), edtUserName);

                    // currentTabNumber is the one-based number of this page and also the index of
                    // the next page. With 3 pages on item 2 it is 3, which equals the count, so
                    // the call is started. On item 1 it is 2, and the pager moves to index 2.
                    int totalNumberOfTabs = SwipeActivity.vwSwipePager.getAdapter()
                            .getCount();
                    int currentTabNumber = SwipeActivity.vwSwipePager.getCurrentItem() + 1;
                    if (totalNumberOfTabs == currentTabNumber) {
                        ((SwipeActivity) getActivity()).onCallOperatorRequested();
                    } else {
                        SwipeActivity.vwSwipePager.setCurrentItem(currentTabNumber);
                    }
                } else {
                    // A name that fails isValidName shakes the field and shows a toast; the pager
                    // does not move.
                    Logger.INSTANCE.v(LOG_TAG, "Customer name is wrong");
                    hideKeyboardFrom(getActivity(), edtUserName);

                    YoYo.with(Techniques.Shake).duration(500).playOn(rootView.findViewById(R.id.edtUserName));
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.specialcharnotallowed),
                            Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    private boolean isValidName(String name) {
        // The first character must be a letter in any script, and the rest may be letters, digits,
        // spaces or hyphens: "Anna-Maria 2" matches, while "2Anna" and "O'Neil" do not.
        String regEx = "^[\\p{L}][\\p{L}0-9 -]*$";
        return name.matches(regEx);
    }

    /**
     * Listen "Next" button on keyboard, as it is equivalent to that of
     * onClickListener.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Next action is handled, by clicking the arrow so the same checks run; returning
        // false for other actions leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            imgEnterNameRightArrow.performClick();
            return true;
        }

        return false;
    }
}
