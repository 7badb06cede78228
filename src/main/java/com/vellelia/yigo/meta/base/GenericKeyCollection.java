package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ordered collection of keyed metadata objects, reachable by key and by index.
 */
public abstract class GenericKeyCollection<T extends KeyPairMetaObject> extends AbstractMetaObject
		implements IKeyCollection<T> {

	private static final long serialVersionUID = 1L;

	protected KeyList<T> items = new KeyList<T>();

	@Override
	public KeyList<T> keyList() {
		return items;
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		postProcessItems(flag, callback);
	}

	/** A new collection (newInstance) holding clones of the items; subclasses copy their own fields. */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractMetaObject clone() {
		GenericKeyCollection<T> newObject = (GenericKeyCollection<T>) newInstance();
		cloneItemsTo(newObject);
		return newObject;
	}

	/**
	 * The list and key map behind the keyed collections (shared by GenericKeyCollectionWithKey). An item
	 * added before its key is known (empty key) is put into the map when the map is next used.
	 */
	static class KeyList<T extends KeyPairMetaObject> implements java.io.Serializable {
		private static final long serialVersionUID = 1L;
		final ArrayList<T> list = new ArrayList<T>();
		private final LinkedHashMap<String, T> map = new LinkedHashMap<String, T>();
		private final ArrayList<T> unkeyed = new ArrayList<T>();

		private LinkedHashMap<String, T> map() {
			if (!unkeyed.isEmpty()) {
				for (Iterator<T> it = unkeyed.iterator(); it.hasNext();) {
					T item = it.next();
					String key = item.getKey();
					if (key != null && !key.isEmpty()) {
						map.put(key, item);
						it.remove();
					}
				}
			}
			return map;
		}

		void add(T item) {
			String key = item.getKey();
			if (key == null || key.isEmpty()) {
				list.add(item);
				unkeyed.add(item);
				return;
			}
			T old = map().put(key, item);
			int i = old == null ? -1 : list.indexOf(old);
			if (i >= 0) {
				list.set(i, item);
			} else {
				list.add(item);
			}
		}

		void addAll(int index, Collection<? extends T> added) {
			for (T item : added) {
				if (containsKey(item.getKey())) {
					add(item);
				} else {
					list.add(index++, item);
					if (item.getKey() == null || item.getKey().isEmpty()) {
						unkeyed.add(item);
					} else {
						map.put(item.getKey(), item);
					}
				}
			}
		}

		T get(String key) {
			return map().get(key);
		}

		boolean containsKey(String key) {
			return map().containsKey(key);
		}

		Map<String, T> keyMap() {
			return map();
		}

		T remove(String key) {
			T old = map().remove(key);
			if (old != null) {
				list.remove(old);
			}
			return old;
		}

		int indexOf(String key) {
			T item = get(key);
			return item == null ? -1 : list.indexOf(item);
		}

		void clear() {
			list.clear();
			map.clear();
			unkeyed.clear();
		}
	}
}
