/*
 * Lists the process permissions kept outside process definitions. Each ProcessPerm child element
 * is read into a MetaProcessPerm built by newItem, and the tag-collection base stores it.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagNoKeyCollection;
import java.util.LinkedList;

/**
 * The external permissions, one a process version.
 */
public class MetaExternalPermCollection extends GenericTagNoKeyCollection<MetaProcessPerm> {

	private static final long serialVersionUID = 1L;

	public MetaExternalPermCollection() {
		super("ProcessPerm", false);
	}

	@Override
	protected MetaProcessPerm newItem() {
		return new MetaProcessPerm();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// Exposes every stored process permission as a child, in list order.
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return "ExternalPermCollection";
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExternalPermCollection();
	}
}
