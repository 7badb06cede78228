/*
 * Supplies the lists of classic and mobile UX setting listeners, one getter for each kind of
 * listener.
 */
package com.vellelia.yigo.ux.intf.providers;

import com.vellelia.yigo.ux.intf.events.IClassicUxSettingEventListener;
import com.vellelia.yigo.ux.intf.events.IMobileUxSettingEventListener;

import java.util.List;

public interface IUxEventListenerProvider {
    List<IClassicUxSettingEventListener> getYigoClassicUxSettingEventListeners();
    List<IMobileUxSettingEventListener> getYigoMobileUxSettingEventListeners();
}
