/*
 * Exposes UxSettingService as an extension service wrapper, under the prefix YIGO_UX_Private,
 * through the two methods of the wrapper-service interface.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext;

import com.vellelia.distro.tech.yigosupport.extension.base.IExtServiceWrapper;
import com.vellelia.distro.tech.yigosupport.extension.intf.IExtServiceWrapperService;
import com.vellelia.yigo.ux.bootstarter.yigoext.mid.UxSettingService;

public class ExtInvokeServiceRegistry implements IExtServiceWrapperService {
    @Override
    public String getServicePrefix() {
        // Same prefix as the formula registry in ExtMidFuncRegistry.
        return "YIGO_UX_Private";
    }

    @Override
    public Class<? extends IExtServiceWrapper>[] getWrappers() {
        return new Class[]{UxSettingService.class};
    }
}
