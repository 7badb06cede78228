/*
 * Callback contract that takes a classic UX setting and its DefaultContext in one onResponse
 * method.
 */
package com.vellelia.yigo.ux.intf.events;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;

public interface IClassicUxSettingEventListener {
    void onResponse(YigoClassicUxSetting setting, DefaultContext context);
}
