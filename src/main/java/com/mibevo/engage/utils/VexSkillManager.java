/*
 * Keeps the single selected skill code for Vex mode in the shared AppCommonValues._skillNameList.
 * select replaces the list with that one code and deselect empties it. getSelectedRow finds the
 * code's index in a given list, clearing the state when the code is absent or when more than one
 * code is stored.
 */
package com.mibevo.engage.utils;

import android.util.Log;

import com.mibevo.engage.common.AppCommonValues;

import io.swagger.client.model.SkillMst;

import java.util.ArrayList;
import java.util.List;

public class VexSkillManager implements SkillManager {

    private static final String TAG = "VexSkillManager ";

    @Override
    public void select(SkillMst skillMst) {

        // A new list is made rather than clearing the old one, so only one code is ever held.
        AppCommonValues._skillNameList = new ArrayList<String>();
        AppCommonValues._skillNameList.add(skillMst.getSkill());
        Log.d(TAG, AppCommonValues._skillNameList.toString());
    }

    @Override
    public void deselect(SkillMst skillMst) {

        AppCommonValues._skillNameList = new ArrayList<String>();
    }

    @Override
    public int getSelectedRow(List<SkillMst> skillMsts) {

        if (AppCommonValues._skillNameList.size() == 0) {
            return -1;
        } else if (AppCommonValues._skillNameList.size() == 1) {

            for (int i = 0; i < skillMsts.size(); i++) {
                SkillMst skill = skillMsts.get(i);
                String currentSkill = skill.getSkill();
                // contains uses exact, case-sensitive equals: a stored "Sales" against ["sales",
                // "Sales"] returns 1, and the first match wins.
                if (AppCommonValues._skillNameList.contains(currentSkill)) {
                    Log.e(TAG, "_skillNameList contains value: " + currentSkill);
                    return i;
                }
            }

            Log.e(TAG, "_skillNameList contains wrong skills");
            AppCommonValues._skillNameList = new ArrayList<String>();
            Log.e(TAG, "_skillNameList was cleaned");

            return -1;

        } else {
            Log.e(TAG, "_skillNameList contains more than 1 skill");
            AppCommonValues._skillNameList = new ArrayList<String>();
            Log.e(TAG, "_skillNameList was cleaned");
            return -1;
        }
    }

}
