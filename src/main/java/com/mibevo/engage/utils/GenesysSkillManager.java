/*
 * Keeps the single selected skill for Genesys mode in the shared
 * AppCommonValues._genesysSkillNameList, as a one-entry list of maps holding the skill code and
 * description. select replaces the list and deselect empties it. getSelectedRow maps the stored
 * skill back to an index in a given skill list, and clears the stored state whenever it does not
 * fit.
 */
package com.mibevo.engage.utils;

import android.util.Log;

import com.mibevo.engage.common.AppCommonValues;

import io.swagger.client.model.SkillMst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenesysSkillManager implements SkillManager {

    private static final String TAG = "GenesysSkillManager ";
    private static String kSkill = "skill";
    private static String kSkillDesc = "skillDesc";

    @Override
    public void select(SkillMst skillMst) {

        // A fresh list each time means at most one skill is ever stored; the previous selection is
        // dropped.
        AppCommonValues._genesysSkillNameList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(kSkill, skillMst.getSkill());
        map.put(kSkillDesc, skillMst.getSkillDesc());
        AppCommonValues._genesysSkillNameList.add(map);
        Log.d(TAG, AppCommonValues._genesysSkillNameList.toString());
    }

    @Override
    public void deselect(SkillMst skillMst) {
        // The argument is ignored; any selection is cleared.
        AppCommonValues._genesysSkillNameList = new ArrayList<HashMap<String, String>>();
    }

    @Override
    public int getSelectedRow(List<SkillMst> skillMsts) {

        if (AppCommonValues._genesysSkillNameList.size() == 0) {
            return -1;
        } else if (AppCommonValues._genesysSkillNameList.size() == 1) {

            HashMap<String, String> map = AppCommonValues._genesysSkillNameList.get(0);
            for (int i = 0; i < skillMsts.size(); i++) {
                SkillMst skill = skillMsts.get(i);
                String currentSkill = skill.getSkill();
                // The match is case-insensitive: a stored "Sales" against skills ["Billing",
                // "sales"] returns 1, and a null current skill just compares false.
                if (map.get(kSkill).equalsIgnoreCase(currentSkill)) {
                    Log.e(TAG, "_genesysSkillNameList contains value: " + currentSkill);
                    return i;
                }
            }
            Log.e(TAG, "_genesysSkillNameList contains wrong skills");
            AppCommonValues._genesysSkillNameList = new ArrayList<HashMap<String, String>>();
            Log.e(TAG, "_genesysSkillNameList was cleaned");
            return -1;
        } else {
            Log.e(TAG, "_genesysSkillNameList contains more than 1 skill");
            AppCommonValues._genesysSkillNameList = new ArrayList<HashMap<String, String>>();
            Log.e(TAG, "_genesysSkillNameList was cleaned");
            return -1;
        }
    }
}
