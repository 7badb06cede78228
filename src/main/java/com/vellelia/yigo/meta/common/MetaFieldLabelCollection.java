package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The labels of a data element.
 */
public class MetaFieldLabelCollection extends GenericKeyCollection<MetaFieldLabel> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FieldLabelCollection";

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(getList());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaFieldLabel.TAG_NAME.equals(tagName)) {
			MetaFieldLabel label = new MetaFieldLabel();
			label.preProcessMetaObject(env, doc, node, flag, runType);
			add(label);
			return label;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaFieldLabelCollection newObject = (MetaFieldLabelCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFieldLabelCollection();
	}
}
