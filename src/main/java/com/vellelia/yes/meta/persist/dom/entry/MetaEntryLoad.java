/*
 * Hands AbstractLoad a new MetaEntry as root, whatever the root tag, together with the entry
 * action map for Entry and EntryItem elements.
 */
package com.vellelia.yes.meta.persist.dom.entry;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.entry.MetaEntry;
import org.w3c.dom.Element;

public class MetaEntryLoad extends AbstractLoad<MetaEntry> {

	public MetaEntryLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaEntry newRootMetaObject(Element rootTag) {
		return new MetaEntry();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaEntryActionMap.getInstance();
	}
}
