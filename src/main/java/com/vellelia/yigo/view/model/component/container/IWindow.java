/*
 * Declares a window that fires keyed events, updates and refreshes status info, reloads its entry
 * and closes everything.
 */
package com.vellelia.yigo.view.model.component.container;

public interface IWindow {

    public void fireEvent(String eventKey, Object value);

    public void updateStatusInfo(String type, String info);

    public void refreshStatusInfo(String key);

    public void reloadEntry();

    public void closeAll();
}
