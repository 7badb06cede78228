package com.vellelia.yigo.meta.base;

import java.util.LinkedList;

/**
 * The profiles of one kind of metadata file of the solution (forms, charging objects, ...) by key; the item
 * tag is itemTagName.
 */
public abstract class MetaProfileList<T extends KeyPairMetaObject> extends GenericTagKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	protected MetaProfileList(String itemTagName) {
		super(itemTagName);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}
}
