package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The keys of one kind of rights of a BPM permission; the item tag is itemTagName.
 */
public abstract class MetaPermItemCollection<T extends MetaPermItem> extends GenericNoKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	private final String itemTagName;

	protected MetaPermItemCollection(String itemTagName) {
		this.itemTagName = itemTagName;
	}

	protected abstract T newItem();

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (itemTagName.equals(tagName)) {
			T item = newItem();
			add(item);
			return item;
		}
		return null;
	}
}
