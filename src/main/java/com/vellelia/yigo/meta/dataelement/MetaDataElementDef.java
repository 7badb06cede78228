/*
 * Wraps an optional collection of data elements under the tag DataElementDef. The collection stays
 * null until a DataElementCollection child tag is parsed or toMerge needs one. getDataElement
 * looks an element up by key and returns null while there is no collection. clone deep-copies the
 * collection.
 */
package com.vellelia.yigo.meta.dataelement;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaDataElementDef extends AbstractMetaObject {
	public static final String TAG_NAME = "DataElementDef";

	private MetaDataElementCollection dataElementCollection = null;

	public MetaDataElementCollection getDataElementCollection() {
		return dataElementCollection;
	}

	public void setDataElementCollection(MetaDataElementCollection dataElementCollection) {
		this.dataElementCollection = dataElementCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, dataElementCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// Only this tag is handled; a repeated tag replaces the earlier collection with a fresh,
		// empty one.
		if ("DataElementCollection".equals(tagName)) {
			dataElementCollection = new MetaDataElementCollection();
			return dataElementCollection;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDataElementDef newObject = new MetaDataElementDef();
		newObject.setDataElementCollection(dataElementCollection == null ? null : (MetaDataElementCollection) dataElementCollection.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataElementDef();
	}

	public MetaDataElement getDataElement(String key) {
		// Returns null when no collection exists; otherwise it returns whatever the collection's
		// get returns for the key.
		return dataElementCollection == null ? null : dataElementCollection.get(key);
	}

	/** Adds the data elements of other (may be null) to this definition. */
	public MetaDataElementDef toMerge(MetaDataElementDef other) {
		// Does nothing when other is null or has no collection.
		if (other != null && other.getDataElementCollection() != null) {
			if (dataElementCollection == null) {
				// The collection is created lazily so that a definition that parsed no collection
				// can still receive merged elements.
				dataElementCollection = new MetaDataElementCollection();
			}
			for (MetaDataElement element : other.getDataElementCollection()) {
				// Elements are added as they are, not cloned, so both definitions then refer to
				// the same objects; what happens to a duplicate key depends on the collection's
				// add.
				dataElementCollection.add(element);
			}
		}
		// Returns this for chaining.
		return this;
	}
}
