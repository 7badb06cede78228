package com.vellelia.yes.meta.persist.dom.archive;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.archive.MetaArchiveSetting;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Element;

public class MetaArchiveSettingLoad extends AbstractLoad<MetaArchiveSetting> {

	public MetaArchiveSettingLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaArchiveSetting newRootMetaObject(Element rootTag) {
		return new MetaArchiveSetting();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
