package com.vellelia.yigo.meta.report;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.intf.IMetaProject;

import java.util.LinkedList;

public class MetaReport extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Report";

	private String key = "";
	private String caption = "";
	private String formKey = "";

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

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	/** The project is shared, not part of the report's tree. */
	private transient IMetaProject project = null;

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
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
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaReport();
	}
}
