package com.vellelia.yes.meta.persist.dom.midsetting;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.midsetting.MetaMidSetting;
import org.w3c.dom.Element;

public class MetaMidSettingLoad extends AbstractLoad<MetaMidSetting> {

	public MetaMidSettingLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaMidSetting newRootMetaObject(Element rootTag) {
		return new MetaMidSetting();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
