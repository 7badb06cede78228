package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.factory.IMetaFactory;

/**
 * A keyed collection that has a key itself, so that it can be an item of another keyed collection
 * (a table is a collection of columns and an item of the table collection).
 */
public abstract class GenericKeyCollectionWithKey<T extends KeyPairMetaObject> extends KeyPairMetaObject
		implements IKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	protected GenericKeyCollection.KeyList<T> items = new GenericKeyCollection.KeyList<T>();

	@Override
	public GenericKeyCollection.KeyList<T> keyList() {
		return items;
	}

	/** Adds the per-language columns when the solution is multi-language; nothing by default. */
	public void initI18nColumn(IMetaFactory metaFactory) throws Throwable {
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		postProcessItems(flag, callback);
	}

	/** A new collection (newInstance) holding clones of the items; subclasses copy their own fields. */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractMetaObject clone() {
		GenericKeyCollectionWithKey<T> newObject = (GenericKeyCollectionWithKey<T>) newInstance();
		cloneItemsTo(newObject);
		return newObject;
	}
}
