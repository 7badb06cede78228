package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.intf.IMetaProject;
import java.util.LinkedList;

public class MetaDataObjectProfile extends KeyPairMetaObject {
	public static final String TAG_NAME = "DataObject";

	private String key = "";
	private String caption = "";
	private Integer primaryType = 1;
	private Integer secondaryType = 2;
	private String extend = "";
	private String formKey = "";
	private String resource = "";
	private IMetaProject project = null;
	private MetaDataObject dataObject = null;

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

	public Integer getPrimaryType() {
		return primaryType;
	}

	public void setPrimaryType(Integer primaryType) {
		this.primaryType = primaryType;
	}

	public Integer getSecondaryType() {
		return secondaryType;
	}

	public void setSecondaryType(Integer secondaryType) {
		this.secondaryType = secondaryType;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	public MetaDataObject getDataObject() {
		return dataObject;
	}

	public void setDataObject(MetaDataObject dataObject) {
		this.dataObject = dataObject;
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
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDataObjectProfile newObject = new MetaDataObjectProfile();
		newObject.key = key;
		newObject.caption = caption;
		newObject.primaryType = primaryType;
		newObject.secondaryType = secondaryType;
		newObject.extend = extend;
		newObject.formKey = formKey;
		newObject.resource = resource;
		newObject.project = project;
		newObject.dataObject = dataObject;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataObjectProfile();
	}
}
