/*
 * Supplies the classic UX setting and the mobile UX setting, each computed from the given
 * DefaultContext.
 */
package com.vellelia.yigo.ux.intf.providers;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;

public interface IUxSettingProvider {
    YigoClassicUxSetting getClassicUxSetting(DefaultContext context);
    YigoMobileUxSetting getMobileUxSetting(DefaultContext context);
}
