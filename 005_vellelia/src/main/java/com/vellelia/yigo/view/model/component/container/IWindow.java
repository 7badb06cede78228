/*
 * Window callbacks: fire a named event with data, update or refresh a keyed status text, and
 * reload the entry.
 */
package com.vellelia.yigo.view.model.component.container;

public interface IWindow {

	public void fireEvent(String initPanelEvent, Object data);

	public void updateStatusInfo(String key, String text);

	public void refreshStatusInfo(String key);

	public void reloadEntry();

}
