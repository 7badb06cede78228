/*
 * Pairs an applyTo string with a list of ThemePackage color groups. Both are plain properties with
 * no defaults, so either stays null until it is set.
 */
package com.vellelia.yigo.ux.defination.common.themes;

import com.vellelia.yigo.ux.defination.common.themes.ThemePackage.ColorGroup;

import java.util.List;

public class ThemeDecoration {
    private String applyTo;
    private List<ColorGroup> colorGroups;
    
	public String getApplyTo() {
		return applyTo;
	}
	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
	public List<ColorGroup> getColorGroups() {
		return colorGroups;
	}
	public void setColorGroups(List<ColorGroup> colorGroups) {
		this.colorGroups = colorGroups;
	}
}
