package com.vellelia.yigo.meta.bpm.total;

import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The deployed version of each process (or task process) by key; the item tag is itemTagName.
 */
public abstract class MetaDeployInfoCollection<T extends MetaDeployInfo> extends GenericTagKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	protected MetaDeployInfoCollection(String itemTagName) {
		super(itemTagName);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}
}
