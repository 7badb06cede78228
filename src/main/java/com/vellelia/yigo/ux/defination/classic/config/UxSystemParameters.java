/*
 * System-level UX parameters with defaults. The desktop and mobile individuality form keys start
 * at the two constants, the help formula starts null, and the constructor creates an empty mutable
 * blacklist.
 */
package com.vellelia.yigo.ux.defination.classic.config;

import java.util.ArrayList;
import java.util.List;

public class UxSystemParameters {
	/**
	 * These constants are only starting values; the setters can replace them, including with null.
	 */
	public static final String DEFAULT_INDIVIDUALITY_FORM_KEY = "V_UX_DefaultIndividuality";
	public static final String MOBILE_INDIVIDUALITY_FORM_KEY = "V_UX_MobileIndividuality";

	private String individualityFormKey = DEFAULT_INDIVIDUALITY_FORM_KEY;
	private String mobileIndividualityFormKey = MOBILE_INDIVIDUALITY_FORM_KEY;

	public String getIndividualityFormKey() {
		return individualityFormKey;
	}

	public void setIndividualityFormKey(String individualityFormKey) {
		this.individualityFormKey = individualityFormKey;
	}

	/**
	 * Unlike the form keys, this has no default and is null until set.
	 */
	private String menuHelpFormula;

	public String getMenuHelpFormula() {
		return menuHelpFormula;
	}

	public void setMenuHelpFormula(String menuHelpFormula) {
		this.menuHelpFormula = menuHelpFormula;
	}

	private List<String> packageBlackList;

	/**
	 * Creates the list up front so a new instance returns a non-null, empty blacklist.
	 */
	public UxSystemParameters() {
		this.packageBlackList = new ArrayList<>();
	}

	public List<String> getPackageBlackList() {
		return packageBlackList;
	}

	/**
	 * Replaces the list reference itself; passing null makes the getter return null.
	 */
	public void setPackageBlackList(List<String> packageBlackList) {
		this.packageBlackList = packageBlackList;
	}

	public String getMobileIndividualityFormKey() {
		return mobileIndividualityFormKey;
	}

	public void setMobileIndividualityFormKey(String mobileIndividualityFormKey) {
		this.mobileIndividualityFormKey = mobileIndividualityFormKey;
	}

}
