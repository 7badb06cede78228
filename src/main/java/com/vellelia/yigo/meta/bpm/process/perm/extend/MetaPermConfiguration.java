/*
 * Root object of the BPM permission configuration kept apart from the processes, holding one
 * collection of process permissions. Loading builds that collection when an ExternalPermCollection
 * tag is met and ignores every other tag by returning null. getChildMetaObjects hands the
 * collection to addAll, and clone copies it through its own clone.
 */
package com.vellelia.yigo.meta.bpm.process.perm.extend;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The BPM permissions kept outside the processes (PermConfiguration.xml of the solution).
 */
public class MetaPermConfiguration extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "PermConfiguration";

	/**
	 * Null until an ExternalPermCollection element is read. A later element with that tag replaces
	 * the earlier collection.
	 */
	private MetaExternalPermCollection externalPermCollection = null;

	public MetaExternalPermCollection getExternalPermCollection() {
		return externalPermCollection;
	}

	public void setExternalPermCollection(MetaExternalPermCollection externalPermCollection) {
		this.externalPermCollection = externalPermCollection;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, externalPermCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("ExternalPermCollection".equals(tagName)) {
			externalPermCollection = new MetaExternalPermCollection();
			return externalPermCollection;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaPermConfiguration o = new MetaPermConfiguration();
		// A null collection stays null in the copy rather than being cloned.
		o.setExternalPermCollection(externalPermCollection == null ? null : (MetaExternalPermCollection) externalPermCollection.clone());
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPermConfiguration();
	}
}
