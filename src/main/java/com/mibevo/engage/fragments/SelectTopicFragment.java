/*
 * Shows either a list of skills or a list of online agents for the user to pick from, then moves
 * the swipe pager forward once a choice is made. On each resume it asks the Repository for skills
 * or agents, based on the session's operator type, on an io thread. It handles the result on the
 * main thread, where it fills the matching view or shows a message instead. Requests are held in a
 * CompositeDisposable that is made in onStart and disposed in onStop. Tapping an agent label
 * stores its text as the session agent id, which the right arrow checks before moving on.
 */
package com.mibevo.engage.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mibevo.engage.Call;
import com.mibevo.engage.R;
import com.mibevo.engage.activities.SplashActivity;
import com.mibevo.engage.activities.SwipeActivity;
import com.mibevo.engage.adapters.TopicAdapter;
import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.network.OperatorType;
import com.mibevo.engage.network.Repository;
import com.mibevo.engage.network.ServerMode;
import com.mibevo.engage.session.Session;
import com.mibevo.engage.utils.CustomRegularTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.swagger.client.model.Agent;
import io.swagger.client.model.SkillMst;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the options to select the topic , agent etc.
 */
public class SelectTopicFragment extends Fragment implements View.OnClickListener {

    View rootView;
    ImageView imgPleaseSelectLeft, imgPleaseSelectRight;
    CustomRegularTextView txtPleaseSelectTopic, txtNoSkillSetPresent;
    RecyclerView lstTopicList;
    LinearLayout lstAgentList;
    /**
     * Skills shown by TopicAdapter; the list is rebuilt from each skills response.
     */
    List<SkillMst> topicList;
    /**
     * agentList holds the last agents response and onlineAgents its online subset; both are null
     * until an agents response is handled.
     */
    List<Agent> agentList = null;
    List<Agent> onlineAgents = null;
    private CompositeDisposable compositeDisposable;
    Context context;

    /**
     * Keeps the activity as context; getUiComponents and the response handlers use it for colors
     * and strings.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        context = activity;
    }

    public void onStart() {
        super.onStart();
        // A fresh CompositeDisposable is needed on each start because one disposed in onStop would
        // dispose anything added to it later; onStart runs before onResume, so getContentData adds
        // to a live one.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing drops pending skill or agent requests, so no response reaches the views after
        // the fragment stops.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        getContentData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_topic, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after inflation and before onResume, so getContentData can
        // read lstAgentList.
        getUiComponents();

        setUpListeners();
    }

    /**
     * Retrieve the topics and agents from the web service
     * based on the configuration
     */
    private void getContentData() {

        // UNKNOWN is resolved once from the customer profile; later resumes fetch the list of the
        // resolved type. Agent labels are added to the list, so agents are fetched only while it is
        // empty, as for a view made again.
        switch (Session.INSTANCE.getOperatorType()) {

            case SKILL:
                getAllSkillList();
                break;
            case AGENT:
                if (lstAgentList.getChildCount() == 0) {
                    getAllAgentList();
                }
                break;
            case UNKNOWN:
                // customerProfile must be non-null here, because getShowSkillList is called on it
                // directly.
                if (AppCommonValues.customerProfile.getShowSkillList()) {
                    Session.INSTANCE.setOperatorType(OperatorType.SKILL);
                    getAllSkillList();
                } else {
                    Session.INSTANCE.setOperatorType(OperatorType.AGENT);
                   getAllAgentList();
                }
        }
    }

    /**
     * gets all the skills from the service
     */
   private void getAllSkillList() {
        // Fetches on an io thread and delivers the result to onSkillListRetrieved on the main
        // thread, where views may be changed; an error is only printed, so the screen stays as it
        // was.
        compositeDisposable.add(Repository.INSTANCE.getSkills()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSkillListRetrieved, Throwable::printStackTrace));
    }

    /**
     * Gets all the agents with their status from the service
     */
   private void getAllAgentList() {
        // Uses the same threading as getAllSkillList, with results going to onAgentsListRetrieved.
        compositeDisposable.add(Repository.INSTANCE.getAgents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAgentsListRetrieved, Throwable::printStackTrace));
    }

    /*
     * this method converts the given dp value to pixels
     */
    private int dpToPx(int dp) {
        // For example, 13 dp at density 2.0 gives 26 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }


    /**
     * *This method is used to get the id of every component which is declared in
     * xml file.
     */
    private void getUiComponents() {
        imgPleaseSelectLeft = rootView.findViewById(R.id.imgPleaseSelectLeft);
        imgPleaseSelectLeft.setColorFilter(Color.parseColor(AppCommonValues.buttonColor));
        imgPleaseSelectRight = rootView.findViewById(R.id.imgPleaseSelectRight);
        imgPleaseSelectRight.setColorFilter(Color.parseColor(AppCommonValues.buttonColor));
        lstTopicList = rootView.findViewById(R.id.lstTopicList);
        lstAgentList = rootView.findViewById(R.id.lstAgentList);
        txtPleaseSelectTopic = rootView.findViewById(R.id.txtPleaseSelectTopic);
        txtNoSkillSetPresent = rootView.findViewById(R.id.txtNoSkillSetPresent);
        txtNoSkillSetPresent.setTextColor(context.getResources().getColor(R.color.lightgray));

        // The heading reads select topic or select agent, based on the same profile flag that
        // getContentData uses to choose the operator type on first load.
        txtPleaseSelectTopic.setText(context.getString(AppCommonValues.customerProfile.getShowSkillList() ?
                R.string.pleaseselecttopic : R.string.pleaseselectagent));
    }

    /*
     * *This method is used to set the listener on Left and Right Buttons.
     */
    private void setUpListeners() {
        imgPleaseSelectLeft.setOnClickListener(this);
        imgPleaseSelectRight.setOnClickListener(this);
    }

    /** *This method is called when user click on back and next button
     * according to that will now conditionally move to another fragment
     * of this activity.
     *
     * @param v View
     */
    public void onClick(View v) {
        // For a scheduled call the name was set beforehand, so going back to the name page is
        // refused with a toast.
        if (v == imgPleaseSelectLeft) {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();
            if (Session.INSTANCE.getCurrentCall().getCallType() == Call.Type.SCHEDULED) {
                Toast.makeText(context, getString(R.string.message_name_already_set), Toast.LENGTH_SHORT).show();
            } else {
                SwipeActivity.vwSwipePager.setCurrentItem(AppCommonValues.ENTERNAMENUMBER);
            }
        }


        if (v == imgPleaseSelectRight) {
            ((SwipeActivity) getActivity()).stopTimeoutHandler();
            ((SwipeActivity) getActivity()).startTimeoutHandler();


            // Skill mode checks the static selection list that matches the server mode,
            // _skillNameList for Vex and _genesysSkillNameList for any other mode; an empty list
            // shakes the topic list instead of moving on.
            if (Session.INSTANCE.getOperatorType() == OperatorType.SKILL) {
                boolean validation = false;
                if (Session.INSTANCE.getServerMode() == ServerMode.Vex) {
                    validation = AppCommonValues._skillNameList.size() > 0;
                } else {
                    validation = AppCommonValues._genesysSkillNameList.size() > 0;
                }

                if (!validation) {
                    YoYo.with(Techniques.Shake).duration(500).playOn(rootView.findViewById(R.id.lstTopicList));
                } else {
                    // Runs the SplashActivity conversion of the selected skill lists before the
                    // pager advances.
                    SplashActivity.convertSkillListArrayListToInteractionObject();
                    goToNextFragment();
                }
            } else {
                // Agent mode needs an agent id in the Session, which is set by a tap on an agent
                // label.
                if (TextUtils.isEmpty(Session.INSTANCE.getAgentId())) {
                    try {
                        YoYo.with(Techniques.Shake).duration(500).playOn(rootView.findViewById(R.id.lstAgentList));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    goToNextFragment();
                }
            }
        }
    }

    /**
     * moves to the next fragment
     */
    private void goToNextFragment() {
        // Uses the same page arithmetic as the name page: with 2 pages on item 1, currentTabNumber
        // is 2, which equals the count, so the operator call is requested; on item 0 the pager
        // moves to index 1.
        int totalNumberOfTabs = SwipeActivity.vwSwipePager.getAdapter().getCount();
        int currentTabNumber = SwipeActivity.vwSwipePager.getCurrentItem() + 1;
        if (totalNumberOfTabs == currentTabNumber) {
            ((SwipeActivity) getActivity()).onCallOperatorRequested();
        } else {
            SwipeActivity.vwSwipePager.setCurrentItem(currentTabNumber);
        }
    }

    /*
     * this method populates the list with skill list by using own adapter.
     */
    private void populateSkillList() {
        // Shows the topic list and hides the agent list and the message, which an earlier empty
        // response may have left visible.
        imgPleaseSelectRight.setVisibility(View.VISIBLE);
        lstTopicList.setVisibility(View.VISIBLE);
        lstAgentList.setVisibility(View.GONE);
        txtNoSkillSetPresent.setVisibility(View.GONE);
        for (int index=0;index<topicList.size();index++){
            Log.e("skill det", "SelectTopicFragment: "+ topicList.get(index).toString());
        }
        RecyclerView myList = getView().findViewById(R.id.lstTopicList);

        // A new TopicAdapter is set on each call, so a later response replaces the skills on
        // screen.
        TopicAdapter adapter = new TopicAdapter(getActivity(), topicList);
        myList.setAdapter(adapter);
        myList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void onSkillListRetrieved(List<SkillMst> skills) {
        try {
            // topicList is null before the first response; the exception from clear is caught, and
            // a new list is built below either way.
            topicList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        topicList = new ArrayList<>();
        for (int i = 0; i < skills.size(); i++) {

            SkillMst skill = new SkillMst();
            skill.setId(skills.get(i).getId());
            // Html.fromHtml turns markup and entities into text, and the concatenation keeps only
            // the plain string, so "Billing &amp; Payments" becomes "Billing & Payments"; only the
            // id, skill and description are copied.
            skill.setSkill(Html.fromHtml(skills.get(i).getSkill()) + "");
            skill.setSkillDesc(Html.fromHtml(skills.get(i).getSkillDesc()) + "");

            topicList.add(skill);
        }

        // With no skills, both lists and the right arrow are hidden and the no-skill message is
        // shown, so the user cannot move on.
        if (null == topicList || topicList.size() == 0) {
            imgPleaseSelectRight.setVisibility(View.GONE);
            lstTopicList.setVisibility(View.GONE);
            lstAgentList.setVisibility(View.GONE);
            txtNoSkillSetPresent.setText(context.getString(R.string.noskill));
            txtNoSkillSetPresent.setVisibility(View.VISIBLE);
        } else {
            populateSkillList();
        }

    }

    /*
     * this method adds a clickable label for each online agent to the
     * agent list.
     */
    @SuppressLint("ResourceType")
    private void populateAgentList() {

        Log.e("online agents", onlineAgents + "");
        imgPleaseSelectRight.setVisibility(View.VISIBLE);
        txtNoSkillSetPresent.setVisibility(View.GONE);
        lstAgentList.setVisibility(View.VISIBLE);
        // Each label's id is 700 plus its index, so three agents get 700, 701 and 702; the click
        // handler relies on this range to find every label.
        for (int i = 0; i < onlineAgents.size(); i++) {
            CustomRegularTextView agentLabel = new CustomRegularTextView(getActivity());
            agentLabel.setId(700 + i);
            agentLabel.setPadding(0, dpToPx(13), 0, dpToPx(13));
            agentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            agentLabel.setGravity(Gravity.CENTER);
            agentLabel.setTextColor(context.getResources().getColor(android.R.color.white));
            // The label shows the agent id, and that text is what a tap stores in the Session.
            agentLabel.setText(onlineAgents.get(i).getAgentId());
            agentLabel.setClickable(true);
            agentLabel.setFocusable(true);
            agentLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            lstAgentList.addView(agentLabel);
            // A tap highlights the tapped label in green on the clicked background, resets every
            // other label in the 700 range to white on the normal background, and then saves the
            // label text as the session agent id.
            agentLabel.setOnClickListener(view -> {
                for (int labelId = 700; labelId < onlineAgents.size() + 700; labelId++) {
                    if (view.getId() == labelId) {
                        ((CustomRegularTextView) rootView.findViewById(labelId)).setTextColor(context.getResources().getColor(R.color.vidyogreen));
                        ((CustomRegularTextView) rootView.findViewById(labelId)).setBackgroundResource(R.drawable.skilllist_clicked);
                    } else {
                        ((CustomRegularTextView) rootView.findViewById(labelId)).setTextColor(context.getResources().getColor(android.R.color.white));
                        ((CustomRegularTextView) rootView.findViewById(labelId)).setBackgroundResource(R.drawable.skilllist_normal);
                    }

                }
                Session.INSTANCE.setAgentId(agentLabel.getText().toString());
                Log.e("agent selected", Session.INSTANCE.getAgentId());
            });
        }

    }


    public void onAgentsListRetrieved(List<Agent> agentList) {
        try {
            // Both lists are null before the first response; the exceptions from clear are caught
            // so handling goes on.
            this.agentList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            onlineAgents.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.agentList = agentList;

        // With no agents at all, both lists and the right arrow are hidden and the
        // no-available-agents message is shown.
        if (null == this.agentList || this.agentList.size() == 0) {
            lstTopicList.setVisibility(View.GONE);
            lstAgentList.setVisibility(View.GONE);
            txtNoSkillSetPresent.setVisibility(View.VISIBLE);
            txtNoSkillSetPresent.setText(context.getString(R.string.no_available_agents));
            imgPleaseSelectRight.setVisibility(View.GONE);
            return;
        }

        onlineAgents = new ArrayList<>();
        for (int i = 0; i < this.agentList.size(); i++) {
            // Status is compared ignoring case, so "Online" and "ONLINE" both count; agents with
            // any other status are left out.
            if (this.agentList.get(i).getStatus().equalsIgnoreCase("online")) {
                onlineAgents.add(this.agentList.get(i));
            }
        }

        // When there are agents but none are online, only the message and the arrow change; the
        // agent list keeps its current visibility.
        if (null == onlineAgents || onlineAgents.size() == 0) {
            txtNoSkillSetPresent.setVisibility(View.VISIBLE);
            txtNoSkillSetPresent.setText(context.getString(R.string.noagentonline));
            imgPleaseSelectRight.setVisibility(View.GONE);
            return;
        }
        populateAgentList();
    }

}
