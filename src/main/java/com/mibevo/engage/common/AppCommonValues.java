/*
 * Holds static values shared across screens, most of them mutable: auth tokens, theme colors as
 * hex strings, selected skill lists, the loaded customer profile and video data, a screen timeout,
 * fixed page indices, font paths and a log filter string.
 */
package com.mibevo.engage.common;

import com.mibevo.vidyosample.MibevoSampleApplication;

import io.swagger.client.model.CustomerProfile;
import io.swagger.client.model.TotalVideoObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stores all the data required by the application for quick access
 */
public class AppCommonValues {

    // The time interval to check for customer interaction
    public static final int CHECK_INTERACTION_INTERVAL = 5000;

    /**
     * Pager positions of the setup pages; SelectTopicFragment uses ENTERNAMENUMBER to jump back to
     * the name page.
     */
    public static final int SELECTSKILLNUMBER = 1;
    public static final int ENTERNAMENUMBER = 0;
    public static final int TERMSANDCONDITIONSNUMBER = 2;

    public static final int GO_WITH_DEFAULT_SETTINGS = 1;
    public static final int GO_WITH_NEW_PROFILE_CONFIG = 2;
    public static MibevoSampleApplication app;
    public static String TOKEN = "";
    public static String DAYTOKEN = "";
    /**
     * These hex strings are passed to Color.parseColor, so each must stay in a form that method
     * accepts, such as #RRGGBB.
     */
    public static String buttonColor = "#98C93C";
    public static String cancelButtonColor = "#aaaaaa";
    public static String termsColor = "#000000";
    public static String textColor = "#FFFFFF";
    public static String buttonTextColor = "#FFFFFF";
    /**
     * Selected skills; SelectTopicFragment needs _skillNameList to be non-empty in Vex server
     * mode, and _genesysSkillNameList in any other mode, before it moves on.
     */
    public static ArrayList<String> _skillNameList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> _genesysSkillNameList = new ArrayList<>();
    public static int SCREEN_TIMEOUT_DURATION = 300000;
    public static TotalVideoObject totalVideoObject = null;
    /**
     * Null until a profile is loaded; SelectTopicFragment calls getShowSkillList on it directly,
     * so it must be set before that screen is shown.
     */
    public static CustomerProfile customerProfile = null;
    public static String totalSurveyJsonString = "";
    public static final String FONTPATHREGULAR = "fonts/klavikalight.otf";
    public static final String FONTPATHBOLD = "fonts/klavikabold.otf";
    public static final String _FINAL_LOG_LEVEL =
            "FATAL ERROR WARNING INFO@AppGui INFO@LmiApp INFO@AppGuiUser DEBUG@AppEmcpClient ALL@App ALL@AppEvents ALL@AppVcsoapClient ALL@LmiStun ALL@LmiTransport ALL@LmiCsTls ALL@LmiCurlHttp ALL@LmiCsEpClient";
    public static final String ENGLISH = "English";


}
