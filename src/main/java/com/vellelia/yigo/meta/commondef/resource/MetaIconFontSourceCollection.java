package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaIconFontSourceCollection extends GenericKeyCollection<MetaIconFontSource> {
	public static final String TAG_NAME = "IconFontSourceCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("IconFontSource".equals(tagName)) {
			MetaIconFontSource item = new MetaIconFontSource();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconFontSourceCollection();
	}

	/** Adds the font sources of other (may be null). */
	public void addCollection(MetaIconFontSourceCollection other) {
		if (other != null) {
			for (MetaIconFontSource source : other) {
				add(source);
			}
		}
	}
}
