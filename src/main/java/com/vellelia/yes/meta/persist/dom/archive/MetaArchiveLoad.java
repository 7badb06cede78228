package com.vellelia.yes.meta.persist.dom.archive;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.archive.MetaArchive;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import org.w3c.dom.Element;

public class MetaArchiveLoad extends AbstractLoad<MetaArchive> {

	public MetaArchiveLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaArchive newRootMetaObject(Element rootTag) {
		return new MetaArchive();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
