/*
 * Holds one group of parameters as a keyed collection of MetaPara items, with its own key,
 * caption, solution and extend flag. Items come in through createChildMetaObject, which builds one
 * item for each Item tag while the group is being read. Later, merge fills in items from another
 * group without replacing any item this group already has.
 */
package com.vellelia.yigo.meta.paratable;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollectionWithKey;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaPara;
import java.util.LinkedList;

public class MetaParaGroup extends GenericKeyCollectionWithKey<MetaPara> {
	public static final String TAG_NAME = "ParaGroup";

	private String key = "";
	private String caption = "";
	private String solution = "";
	private boolean extend = false;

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

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public boolean isExtend() {
		return extend;
	}

	public void setExtend(boolean extend) {
		this.extend = extend;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	/**
	 * Only an Item tag yields a child. The new MetaPara is preprocessed before it is added, and
	 * any other tag name returns null, so nothing is attached.
	 */
	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Item".equals(tagName)) {
			MetaPara item = new MetaPara();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaParaGroup newObject = (MetaParaGroup) super.clone();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setSolution(solution);
		newObject.setExtend(extend);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParaGroup();
	}

	/** Adds the items of other that this group does not define. */
	public void merge(MetaParaGroup other) {
		// A key already present here wins: if this group has item A and other has A and B, only B
		// is added.
		for (MetaPara para : other) {
			if (!containsKey(para.getKey())) {
				add(para);
			}
		}
	}
}
