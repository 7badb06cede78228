package com.vellelia.yigo.meta.exceltemplate;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollectionWithKey;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/** The Excel template profiles of one project (the key is the project key). */
public class MetaExcelTemplateSubList extends GenericKeyCollectionWithKey<MetaExcelTemplateProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ExcelTemplateSubList";

	private String key = "";

	public MetaExcelTemplateSubList() {
	}

	public MetaExcelTemplateSubList(String key) {
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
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
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaExcelTemplateSubList(key);
	}
}
