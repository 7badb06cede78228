package com.vellelia.yigo.ux.defination.classic.navbar;

/**
 * 选中的导航栏
 */
public class NavbarOption {

	/**
	 * 导航栏名字
	 */
	private String navbarName;

	/**
	 * @return navbarName
	 */
	public String getNavbarName() {
		return navbarName;
	}

	/**
	 * @param navbarName
	 *            要设置的 navbarName
	 */
	public void setNavbarName(String navbarName) {
		this.navbarName = navbarName;
	}
}
