/*
 * Holds the chosen navbar's name, null until setNavbarName is called.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.mainframe.navbar;

public class NavbarOption {
	private String navbarName;

	public String getNavbarName() {
		return navbarName;
	}

	public void setNavbarName(String navbarName) {
		this.navbarName = navbarName;
	}

}
