package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaIconSourceCollection extends GenericKeyCollection<MetaIconSource> {
	public static final String TAG_NAME = "IconSourceCollection";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("IconSource".equals(tagName)) {
			MetaIconSource item = new MetaIconSource();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconSourceCollection();
	}

	/** Adds the icons of other (may be null); an icon of the same key is replaced. */
	public void merge(MetaIconSourceCollection other) {
		if (other != null) {
			for (MetaIconSource icon : other) {
				add(icon);
			}
		}
	}
}
