package com.vellelia.yes.meta.persist.dom.iosetting;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.iosetting.MetaIOSetting;
import org.w3c.dom.Element;

public class MetaIOSettingLoad extends AbstractLoad<MetaIOSetting> {

	public MetaIOSettingLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaIOSetting newRootMetaObject(Element rootTag) {
		return new MetaIOSetting();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
