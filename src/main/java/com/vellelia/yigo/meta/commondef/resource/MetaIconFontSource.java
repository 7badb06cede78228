/*
 * An icon-font source made of key, caption and source strings plus a collection of its items.
 * While parsing, each IconFontItem child is built, pre-processed and added straight to
 * itemCollection; once parsing is done, doPostProcess hands the whole source to the callback.
 * clone clones the item collection rather than sharing it.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaIconFontSource extends KeyPairMetaObject {
	public static final String TAG_NAME = "IconFontSource";

	private String key = "";
	private String caption = "";
	private String source = "";
	/**
	 * Created eagerly so createChildMetaObject can add to it without a null check; after
	 * setItemCollection(null), the next parsed item would throw NullPointerException.
	 */
	private MetaIconFontItemCollection itemCollection = new MetaIconFontItemCollection();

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public MetaIconFontItemCollection getItemCollection() {
		return itemCollection;
	}

	public void setItemCollection(MetaIconFontItemCollection itemCollection) {
		this.itemCollection = itemCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, itemCollection);
	}

	@Override
	public AbstractMetaObject clone() {
		MetaIconFontSource newObject = new MetaIconFontSource();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setSource(source);
		newObject.setItemCollection(itemCollection == null ? null : (MetaIconFontItemCollection) itemCollection.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconFontSource();
	}

	/** The items are written in the source node or read from the font package (the factory's callback). */
	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		// Only IconFontItem tags are handled here; any other tag yields null.
		if ("IconFontItem".equals(tagName)) {
			MetaIconFontItem item = new MetaIconFontItem();
			// The item is pre-processed with the same env, doc, node, flag and runType before it
			// is stored, and is then returned to the caller.
			item.preProcessMetaObject(env, doc, node, flag, runType);
			itemCollection.add(item);
			return item;
		}
		return null;
	}

	@Override
	public void doPostProcess(int flag, com.vellelia.yes.common.util.Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// A null callback makes post-processing a no-op; otherwise every source is passed on, even
		// one with no items, and the callback's result is ignored.
		if (callback != null) {
			try {
				callback.call(this);
			} catch (MetaException e) {
				throw e;
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
	}
}
