package com.vellelia.yigo.eap;

import com.vellelia.yes.mid.module.IModulePlugin;
import com.vellelia.yes.mid.parser.MidFunctionImplMap;
import com.vellelia.yigo.eap.mid.EapMidFunctionProvider;

/** Module plugin of the business modules (011, 012): registers their middle-tier formula functions. */
public class EapBoot implements IModulePlugin {

	public EapBoot() {
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new EapMidFunctionProvider());
	}
}
