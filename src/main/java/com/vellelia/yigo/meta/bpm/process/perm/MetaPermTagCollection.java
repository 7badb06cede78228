package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * A collection of BPM permission objects (perms, or the keys of one kind of rights), the child elements
 * of tag itemTagName.
 */
public abstract class MetaPermTagCollection<T extends AbstractMetaObject> extends GenericNoKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	private final String itemTagName;

	protected MetaPermTagCollection(String itemTagName) {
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
