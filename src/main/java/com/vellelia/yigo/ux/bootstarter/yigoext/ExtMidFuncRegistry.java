/*
 * Registers UxSettingFormula as a static wrapper with the formula registry base class, under the
 * YIGO_UX_Private prefix that ExtInvokeServiceRegistry also uses.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext;

import com.vellelia.distro.tech.yigosupport.extension.BaseStaticWrapperMidFuncRegistryService;
import com.vellelia.yigo.ux.bootstarter.yigoext.mid.UxSettingFormula;

public class ExtMidFuncRegistry extends BaseStaticWrapperMidFuncRegistryService {
    @Override
    protected String getFormulaPrefix() {
        return "YIGO_UX_Private";
    }

    @Override
    protected Class<?>[] getWrappers() {
        return new Class[]{
                UxSettingFormula.class,
        };
    }
}
