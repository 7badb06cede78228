package com.vellelia.yigo.meta.base;

import com.vellelia.yes.common.util.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A keyed composite: holds leaves and nested collections (both {@link KeyPairCompositeObject}s) in order.
 * The collection itself is a member of type 1.
 */
public abstract class GenericKeyPairCompositeCollection extends KeyPairCompositeObject
		implements Iterable<KeyPairCompositeObject> {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, KeyPairCompositeObject> child = new LinkedHashMap<String, KeyPairCompositeObject>();

	public void add(KeyPairCompositeObject item) {
		child.put(item.getKey(), item);
	}

	/** The direct member of the key. */
	public KeyPairCompositeObject get(String key) {
		return child.get(key);
	}

	public KeyPairCompositeObject remove(String key) {
		return child.remove(key);
	}

	public boolean containsKey(String key) {
		return child.containsKey(key);
	}

	public int size() {
		return child.size();
	}

	public boolean isEmpty() {
		return child.isEmpty();
	}

	public Map<String, KeyPairCompositeObject> getChild() {
		return child;
	}

	@Override
	public Iterator<KeyPairCompositeObject> iterator() {
		return child.values().iterator();
	}

	@Override
	public int getObjectType() {
		return 1;
	}

	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		for (KeyPairCompositeObject item : new ArrayList<KeyPairCompositeObject>(child.values())) {
			item.doPostProcess(flag, callback);
		}
	}

	/** A new collection (newInstance) holding clones of the members; subclasses copy their own fields. */
	@Override
	public AbstractMetaObject clone() {
		GenericKeyPairCompositeCollection newObject = (GenericKeyPairCompositeCollection) newInstance();
		for (KeyPairCompositeObject item : child.values()) {
			newObject.add((KeyPairCompositeObject) item.clone());
		}
		return newObject;
	}
}
