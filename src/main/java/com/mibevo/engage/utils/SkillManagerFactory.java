/*
 * Chooses the skill manager by the session's server mode: Vex mode gets VexSkillManager, and every
 * other mode gets GenesysSkillManager.
 */
package com.mibevo.engage.utils;

import com.mibevo.engage.network.ServerMode;
import com.mibevo.engage.session.Session;

public class SkillManagerFactory {

    public static SkillManager createManager() {

        if (Session.INSTANCE.getServerMode() == ServerMode.Vex) {
            return new VexSkillManager();
        } else {
            return new GenesysSkillManager();
        }
    }
}
