/*
 * A contract for selecting, deselecting and locating the single selected skill in a list.
 */
package com.mibevo.engage.utils;

import io.swagger.client.model.SkillMst;

import java.util.List;

public interface SkillManager {

    public void select(SkillMst skillMst);

    public void deselect(SkillMst skillMst);

    public int getSelectedRow(List<SkillMst> skillMsts);
}
