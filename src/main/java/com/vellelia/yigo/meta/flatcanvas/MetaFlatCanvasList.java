package com.vellelia.yigo.meta.flatcanvas;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;
import java.util.List;

public class MetaFlatCanvasList extends GenericKeyCollection<MetaFlatCanvasProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FlatCanvasList";

	public List<MetaFlatCanvasProfile> values() {
		return getList();
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		if (MetaFlatCanvasProfile.TAG_NAME.equals(tagName)) {
			MetaFlatCanvasProfile item = new MetaFlatCanvasProfile();
			item.preProcessMetaObject(env, doc, node, flag, runType);
			add(item);
			return item;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFlatCanvasList();
	}
}
