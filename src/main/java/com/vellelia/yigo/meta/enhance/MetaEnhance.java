/*
 * Root of an Enhance file holding a list of start listeners and a keyed collection of services.
 * Each child tag creates a new holder that replaces any earlier one. getMetaExtSysSvr creates an
 * empty service collection on first access, while the listener list stays null until it is read or
 * merged. toMerge appends the other root's listener and service objects themselves into this one.
 * The collections are cloned, not shared.
 */
package com.vellelia.yigo.meta.enhance;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaEnhance extends AbstractMetaObject {
	public static final String TAG_NAME = "Enhance";

	private MetaExtStartListener startListener = null;
	private MetaExtSysService metaExtSysSvr = null;

	public MetaExtStartListener getStartListener() {
		return startListener;
	}

	public void setStartListener(MetaExtStartListener startListener) {
		this.startListener = startListener;
	}

	public MetaExtSysService getMetaExtSysSvr() {
		// Creating on demand means callers of the getter never receive null, even though the field
		// may still be null.
		if (metaExtSysSvr == null) {
			metaExtSysSvr = new MetaExtSysService();
		}
		return metaExtSysSvr;
	}

	public void setMetaExtSysSvr(MetaExtSysService metaExtSysSvr) {
		this.metaExtSysSvr = metaExtSysSvr;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, startListener, metaExtSysSvr);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("StartListener".equals(tagName)) {
			startListener = new MetaExtStartListener();
			return startListener;
		}
		if ("ExtSysService".equals(tagName)) {
			metaExtSysSvr = new MetaExtSysService();
			return metaExtSysSvr;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaEnhance newObject = new MetaEnhance();
		newObject.setStartListener(startListener == null ? null : (MetaExtStartListener) startListener.clone());
		newObject.setMetaExtSysSvr(metaExtSysSvr == null ? null : (MetaExtSysService) metaExtSysSvr.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaEnhance();
	}

	/** Adds the start listeners and services of other (may be null); returns this. */
	public MetaEnhance toMerge(MetaEnhance other) {
		// Merging into itself would add items to the list being iterated, so it returns at once.
		if (other == null || other == this) {
			return this;
		}
		if (other.startListener != null) {
			if (startListener == null) {
				startListener = new MetaExtStartListener();
			}
			// Listeners have no key, so every one is appended, even one like those already
			// present.
			for (MetaStartListener listener : other.startListener) {
				startListener.add(listener);
			}
		}
		if (other.metaExtSysSvr != null) {
			for (MetaService service : other.metaExtSysSvr) {
				// The getter creates the service collection when this root has none yet.
				getMetaExtSysSvr().add(service);
			}
		}
		return this;
	}
}
