/*
 * Holds system parameters: the form key for personal settings, a menu help formula and a package
 * blacklist, with a default for the form key and an empty list for the blacklist.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统参数
 * 
 */
public class UxSystemParameters {
	public static final String DEFAULT_INDIVIDUALITY_FORM_KEY = "V_UX_DefaultIndividuality";

	/**
	 * Starts at the default key; the setter can replace it, also with null.
	 */
	private String individualityFormKey = DEFAULT_INDIVIDUALITY_FORM_KEY;
	private String menuHelpFormula;
	/**
	 * Starts as an empty, growable list, and the getter returns this same list, so callers can add
	 * entries in place.
	 */
	private List<String> packageBlackList = new ArrayList<>();

	public String getIndividualityFormKey() {
		return individualityFormKey;
	}

	public void setIndividualityFormKey(String individualityFormKey) {
		this.individualityFormKey = individualityFormKey;
	}

	public String getMenuHelpFormula() {
		return menuHelpFormula;
	}

	public void setMenuHelpFormula(String menuHelpFormula) {
		this.menuHelpFormula = menuHelpFormula;
	}

	public List<String> getPackageBlackList() {
		return packageBlackList;
	}

	public void setPackageBlackList(List<String> packageBlackList) {
		this.packageBlackList = packageBlackList;
	}

}
