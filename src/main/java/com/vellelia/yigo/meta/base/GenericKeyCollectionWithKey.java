package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.factory.IMetaFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A keyed collection that has a key itself, so that it can be an item of another keyed collection
 * (a table is a collection of columns and an item of the table collection).
 */
public abstract class GenericKeyCollectionWithKey<T extends KeyPairMetaObject> extends KeyPairMetaObject
		implements Iterable<T> {

	private static final long serialVersionUID = 1L;

	protected GenericKeyCollection.KeyList<T> items = new GenericKeyCollection.KeyList<T>();

	/** Adds item; an item of the same key is replaced in place. */
	public void add(T item) {
		items.add(item);
	}

	public void addAll(Collection<? extends T> list) {
		for (T item : list) {
			items.add(item);
		}
	}

	/** Inserts the items at index (items of a key already present replace it in place). */
	public void addAll(int index, Collection<? extends T> list) {
		items.addAll(index, list);
	}

	public T get(String key) {
		return items.get(key);
	}

	public T get(int index) {
		return items.list.get(index);
	}

	public boolean containsKey(String key) {
		return items.containsKey(key);
	}

	public T remove(String key) {
		return items.remove(key);
	}

	public int size() {
		return items.list.size();
	}

	public boolean isEmpty() {
		return items.list.isEmpty();
	}

	public void clear() {
		items.clear();
	}

	public int indexOf(String key) {
		return items.indexOf(key);
	}

	public Set<String> keySet() {
		return items.keyMap().keySet();
	}

	public List<T> getList() {
		return items.list;
	}

	@Override
	public Iterator<T> iterator() {
		return items.list.iterator();
	}

	public Iterator<Map.Entry<String, T>> entryIterator() {
		return items.keyMap().entrySet().iterator();
	}

	/** Adds the per-language columns when the solution is multi-language; nothing by default. */
	public void initI18nColumn(IMetaFactory metaFactory) throws Throwable {
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		for (T item : new ArrayList<T>(items.list)) {
			item.doPostProcess(flag, callback);
		}
	}

	/** A new collection (newInstance) holding clones of the items; subclasses copy their own fields. */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractMetaObject clone() {
		GenericKeyCollectionWithKey<T> newObject = (GenericKeyCollectionWithKey<T>) newInstance();
		for (T item : items.list) {
			newObject.add((T) item.clone());
		}
		return newObject;
	}
}
