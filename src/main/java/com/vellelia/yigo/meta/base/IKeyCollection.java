package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The item access shared by the keyed collections (GenericKeyCollection, GenericKeyCollectionWithKey):
 * an ordered list of keyed metadata objects, reachable by key and by index.
 */
public interface IKeyCollection<T extends KeyPairMetaObject> extends Iterable<T> {

	/** The list and key map behind the collection. */
	GenericKeyCollection.KeyList<T> keyList();

	/** Adds item; an item of the same key is replaced in place. */
	default void add(T item) {
		keyList().add(item);
	}

	default void addAll(Collection<? extends T> list) {
		for (T item : list) {
			keyList().add(item);
		}
	}

	/** Inserts the items at index (items of a key already present replace it in place). */
	default void addAll(int index, Collection<? extends T> list) {
		keyList().addAll(index, list);
	}

	default T get(String key) {
		return keyList().get(key);
	}

	default T get(int index) {
		return keyList().list.get(index);
	}

	default boolean containsKey(String key) {
		return keyList().containsKey(key);
	}

	default T remove(String key) {
		return keyList().remove(key);
	}

	default int size() {
		return keyList().list.size();
	}

	default boolean isEmpty() {
		return keyList().list.isEmpty();
	}

	default void clear() {
		keyList().clear();
	}

	default int indexOf(String key) {
		return keyList().indexOf(key);
	}

	default Set<String> keySet() {
		return keyList().keyMap().keySet();
	}

	default List<T> getList() {
		return keyList().list;
	}

	@Override
	default Iterator<T> iterator() {
		return keyList().list.iterator();
	}

	default Iterator<Map.Entry<String, T>> entryIterator() {
		return keyList().keyMap().entrySet().iterator();
	}

	default void postProcessItems(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		for (T item : new ArrayList<T>(keyList().list)) {
			item.doPostProcess(flag, callback);
		}
	}

	/** Adds clones of the items to target (a new collection made by newInstance). */
	@SuppressWarnings("unchecked")
	default void cloneItemsTo(IKeyCollection<T> target) {
		for (T item : keyList().list) {
			target.add((T) item.clone());
		}
	}
}
