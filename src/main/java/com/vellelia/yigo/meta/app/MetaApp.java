/*
 * Metadata for an App element: a keyed collection of Project references that has a key and a
 * caption of its own. While loading, createChildMetaObject builds each Project child and reads its
 * attributes through preProcessMetaObject before adding it, so the item's key is known when it
 * enters the collection. clone lets the superclass copy the items, then copies key and caption.
 */
package com.vellelia.yigo.meta.app;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollectionWithKey;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaApp extends GenericKeyCollectionWithKey<MetaRefProject> {
	public static final String TAG_NAME = "App";

	private String key = "";
	private String caption = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Project".equals(tagName)) {
			MetaRefProject item = new MetaRefProject();
			// Attributes are read before add, so the collection can file the item under its key at
			// once instead of holding it as unkeyed.
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		// Any other tag gives null, meaning it is not a child of this object.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		// super.clone builds the copy through newInstance and clones the items into it; only the
		// fields of this class are set here.
		MetaApp newObject = (MetaApp) super.clone();
		newObject.setKey(key);
		newObject.setCaption(caption);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaApp();
	}

}
