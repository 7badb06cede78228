package com.vellelia.yigo.view.model.base;

public interface ITabPanel {
	/**
	 * @param tabComp
	 *            TabSheet所在的Tab, 如果为null则为推选第一个
	 */
	public void selectTab(IComponent tabComp);
}
