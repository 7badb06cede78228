/*
 * Holds the descriptive entry for one data object: a caption, two type codes, extend and form
 * keys, and an optional MetaDataObject. clone copies these together with the key, resource and
 * project kept by MetaResourceProfile.
 */
package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;

public class MetaDataObjectProfile extends MetaResourceProfile {
	public static final String TAG_NAME = "DataObject";

	private String caption = "";
	/**
	 * The defaults 1 and 2 stay until a setter replaces them. Because the fields are Integer, a
	 * setter can also make them null.
	 */
	private Integer primaryType = 1;
	private Integer secondaryType = 2;
	private String extend = "";
	private String formKey = "";
	/**
	 * Stays null until setDataObject is called; nothing in this class fills it.
	 */
	private MetaDataObject dataObject = null;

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

	/**
	 * Every field is copied by value except dataObject. The clone shares that object with this
	 * profile, so a change to it shows through both.
	 */
	@Override
	public AbstractMetaObject clone() {
		MetaDataObjectProfile newObject = new MetaDataObjectProfile();
		newObject.setKey(getKey());
		newObject.caption = caption;
		newObject.primaryType = primaryType;
		newObject.secondaryType = secondaryType;
		newObject.extend = extend;
		newObject.formKey = formKey;
		newObject.setResource(getResource());
		newObject.setProject(getProject());
		newObject.dataObject = dataObject;
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDataObjectProfile();
	}
}
