/*
 * Keeps metadata items in a plain ArrayList, in insertion order and with duplicates allowed, and
 * hands each list operation straight to it. Post-processing and cloning walk the list front to
 * back, so a clone holds its item copies in the same positions as the originals.
 */
package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered collection of metadata objects without keys.
 */
public abstract class GenericNoKeyCollection<T extends AbstractMetaObject> extends AbstractMetaObject
		implements Iterable<T> {

	private static final long serialVersionUID = 1L;

	protected ArrayList<T> list = new ArrayList<T>();

	public void add(T item) {
		list.add(item);
	}

	public void add(int index, T item) {
		list.add(index, item);
	}

	public void addAll(Collection<? extends T> items) {
		list.addAll(items);
	}

	public void addAll(int index, Collection<? extends T> items) {
		list.addAll(index, items);
	}

	public T get(int index) {
		return list.get(index);
	}

	public T remove(int index) {
		return list.remove(index);
	}

	public boolean remove(T item) {
		return list.remove(item);
	}

	public int indexOf(T item) {
		return list.indexOf(item);
	}

	public int size() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public void clear() {
		list.clear();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it change this collection.
	 */
	public List<T> getList() {
		return list;
	}

	@Override
	public Iterator<T> iterator() {
		return list.iterator();
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// Items are post-processed in list order; the first MetaException ends the walk, and later
		// items are left unprocessed.
		for (T item : list) {
			item.doPostProcess(flag, callback);
		}
	}

	/** A new collection (newInstance) holding clones of the items; subclasses copy their own fields. */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractMetaObject clone() {
		GenericNoKeyCollection<T> newObject = (GenericNoKeyCollection<T>) newInstance();
		for (T item : list) {
			newObject.add((T) item.clone());
		}
		return newObject;
	}
}
