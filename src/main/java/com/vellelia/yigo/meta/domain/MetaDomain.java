package com.vellelia.yigo.meta.domain;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;
import com.vellelia.yigo.meta.intf.IMetaProject;

public class MetaDomain extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Domain";

	private String key = "";
	private String caption = "";
	private Integer dataType = DataType.STRING;
	private Integer length = 0;
	private Integer precision = 0;
	private Integer scale = 0;
	private String itemKey = "";
	private IMetaProject project = null;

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

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}

	public Integer getScale() {
		return scale;
	}

	public void setScale(Integer scale) {
		this.scale = scale;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public IMetaProject getProject() {
		return project;
	}

	public void setProject(IMetaProject project) {
		this.project = project;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaDomain newObject = new MetaDomain();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setDataType(dataType);
		newObject.setLength(length);
		newObject.setPrecision(precision);
		newObject.setScale(scale);
		newObject.setItemKey(itemKey);
		newObject.setProject(project);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaDomain();
	}
}
