/*
 * Callback contract that takes a mobile UX setting and its DefaultContext in one onResponse
 * method.
 */
package com.vellelia.yigo.ux.intf.events;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;

public interface IMobileUxSettingEventListener {
    void onResponse(YigoMobileUxSetting setting, DefaultContext context);
}
