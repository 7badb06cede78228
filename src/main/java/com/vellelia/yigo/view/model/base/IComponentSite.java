package com.vellelia.yigo.view.model.base;

import com.vellelia.yigo.tools.ve.VE;

public interface IComponentSite {
	public VE getVE();
}
