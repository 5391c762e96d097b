/*
 * Checks that SkillManagerFactory picks VexSkillManager while the Session has no Genesys server
 * URL, and GenesysSkillManager once one is set. The selection lives in static lists on
 * AppCommonValues, names for Vex and skill/skillDesc maps for Genesys, and the tests assign those
 * lists directly. select replaces any earlier choice. getSelectedRow returns the row of the one
 * selected skill, or -1, and then empties the list, when the name is not found or more than one is
 * selected.
 */
package com.mibevo.engage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibevo.engage.common.AppCommonValues;
import com.mibevo.engage.session.Session;

import io.swagger.client.model.SkillMst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The single-skill selection of the topic page, for each server. */
@RunWith(RobolectricTestRunner.class)
public class SkillManagerTest {
    /**
     * Row 0 is Loans and row 1 is Savings, the rows getSelectedRow is checked against.
     */
    private final List<SkillMst> skills = Arrays.asList(skill("Loans", "Mortgages"), skill("Savings", "Accounts"));

    @Test
    public void vexKeepsOneSkillNameAndFindsItsRowCaseSensitively() {
        SkillManager manager = SkillManagerFactory.createManager();
        assertTrue(manager instanceof VexSkillManager);

        AppCommonValues._skillNameList = new ArrayList<>();
        assertEquals(-1, manager.getSelectedRow(skills));
        manager.select(skills.get(0));
        manager.select(skills.get(1));
        // Selecting Savings after Loans leaves only Savings, so select replaces rather than
        // appends.
        assertEquals(Collections.singletonList("Savings"), AppCommonValues._skillNameList);
        assertEquals(1, manager.getSelectedRow(skills));
        manager.deselect(null);
        assertTrue(AppCommonValues._skillNameList.isEmpty());

        // Lowercase loans does not match Loans, so the Vex lookup is case-sensitive, and the
        // unmatched name is also removed.
        AppCommonValues._skillNameList = new ArrayList<>(Collections.singletonList("loans"));
        assertEquals(-1, manager.getSelectedRow(skills));
        assertTrue(AppCommonValues._skillNameList.isEmpty());
        // Two selected names give -1 and an emptied list even though both would match.
        AppCommonValues._skillNameList = new ArrayList<>(Arrays.asList("Loans", "Savings"));
        assertEquals(-1, manager.getSelectedRow(skills));
        assertTrue(AppCommonValues._skillNameList.isEmpty());
    }

    @Test
    public void genesysKeepsOneSkillWithItsDescriptionAndFindsItsRowIgnoringCase() {
        Session.INSTANCE.setGenesysServerUrl("https://genesys.example/");
        SkillManager manager = SkillManagerFactory.createManager();
        assertTrue(manager instanceof GenesysSkillManager);

        AppCommonValues._genesysSkillNameList = new ArrayList<>();
        assertEquals(-1, manager.getSelectedRow(skills));
        manager.select(skills.get(1));
        manager.select(skills.get(0));
        HashMap<String, String> loans = new HashMap<>();
        loans.put("skill", "Loans");
        loans.put("skillDesc", "Mortgages");
        assertEquals(Collections.singletonList(loans), AppCommonValues._genesysSkillNameList);
        manager.deselect(null);
        assertTrue(AppCommonValues._genesysSkillNameList.isEmpty());

        HashMap<String, String> fromLink = new HashMap<>();
        // A map with only a lowercase skill, as from a link, still finds row 1: the Genesys lookup
        // ignores case and needs no skillDesc.
        fromLink.put("skill", "savings");
        AppCommonValues._genesysSkillNameList = new ArrayList<>(Collections.singletonList(fromLink));
        assertEquals(1, manager.getSelectedRow(skills));
        // The list holds this same map, so changing it here changes the selected entry.
        fromLink.put("skill", "Pensions");
        assertEquals(-1, manager.getSelectedRow(skills));
        assertTrue(AppCommonValues._genesysSkillNameList.isEmpty());
        AppCommonValues._genesysSkillNameList = new ArrayList<>(Arrays.asList(loans, fromLink));
        assertEquals(-1, manager.getSelectedRow(skills));
        assertTrue(AppCommonValues._genesysSkillNameList.isEmpty());
    }

    /**
     * Runs before and after each test so the factory's choice never carries over from another
     * test.
     */
    @Before
    @After
    public void vexServer() {
        Session.INSTANCE.setGenesysServerUrl(null);
    }

    private static SkillMst skill(String name, String description) {
        SkillMst skill = new SkillMst();
        skill.setSkill(name);
        skill.setSkillDesc(description);
        return skill;
    }
}
