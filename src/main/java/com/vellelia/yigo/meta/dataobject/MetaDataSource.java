/*
 * Points a form at a data object, either by refObjectKey or by an inline DataObject child, and
 * combines two such sources. merge fills gaps from an extended parent, while merge4Diff lets a
 * difference source override this one.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaDataSource extends AbstractMetaObject {
	public static final String TAG_NAME = "DataSource";

	private String refObjectKey = "";
	private MetaDataObject dataObject = null;

	public String getRefObjectKey() {
		return refObjectKey;
	}

	public void setRefObjectKey(String refObjectKey) {
		this.refObjectKey = refObjectKey;
	}

	public MetaDataObject getDataObject() {
		return dataObject;
	}

	public void setDataObject(MetaDataObject dataObject) {
		this.dataObject = dataObject;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, dataObject);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// Only a DataObject element creates a child, and a second one replaces the first. Any
		// other tag yields null.
		if ("DataObject".equals(tagName)) {
			dataObject = new MetaDataObject();
			return dataObject;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDataSource newObject = new MetaDataSource();
		newObject.setRefObjectKey(refObjectKey);
		// The inline object is cloned rather than shared with the copy.
		newObject.setDataObject(dataObject == null ? null : (MetaDataObject) dataObject.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataSource();
	}

	/** Merges the data source of the form extended (parent) under this one: what this one defines wins. */
	public void merge(MetaDataSource parent) {
		// A null or empty key inherits the parent's. For example, "" here and "A" in the parent
		// gives "A", while "B" here stays "B".
		if (refObjectKey == null || refObjectKey.isEmpty()) {
			refObjectKey = parent.getRefObjectKey();
		}
		MetaDataObject parentObject = parent.getDataObject();
		if (parentObject != null) {
			if (dataObject == null) {
				// A copy from depthClone is stored instead of the parent's instance, so this
				// source does not hold the parent's own object.
				dataObject = (MetaDataObject) parentObject.depthClone();
			} else {
				dataObject.merge(parentObject);
			}
		}
	}

	/** Merges a difference (vest) data source into this source one: what the difference defines wins. */
	public void merge4Diff(MetaDataSource diff) {
		if (diff.getRefObjectKey() != null && !diff.getRefObjectKey().isEmpty()) {
			refObjectKey = diff.getRefObjectKey();
		}
		MetaDataObject diffObject = diff.getDataObject();
		if (diffObject != null) {
			// The diff object first absorbs this source's existing object through its own merge,
			// then replaces it. The diff object is adopted rather than copied, and that merge
			// changes it in place.
			if (dataObject != null) {
				diffObject.merge(dataObject);
			}
			dataObject = diffObject;
		}
	}
}
