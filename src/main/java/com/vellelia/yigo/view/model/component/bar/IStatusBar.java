/*
 * Declares a status-bar component that stores text info under a string key.
 */
package com.vellelia.yigo.view.model.component.bar;

import com.vellelia.yigo.view.model.base.IComponent;

public interface IStatusBar extends IComponent {

	public void setInfo(String key, String info);

}
