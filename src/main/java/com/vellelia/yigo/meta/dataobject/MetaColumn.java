package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;

public class MetaColumn extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "Column";

	private String key = "";
	private String caption = "";
	private String DBColumnName = "";
	private Integer dataType = DataType.STRING;
	private Integer length = 255;
	private Integer precision = 16;
	private Integer scale = 2;
	private String defaultValue = "";
	private boolean persist = true;
	private Integer sort = 0;
	private Integer groupType = -1;
	private boolean accessControl = false;
	private Integer splitType = -1;
	private String codeColumnKey = "";
	private String nameColumnKey = "";
	private String dataElementKey = "";
	private boolean ignoreQuery = false;
	private boolean supportI18n = false;
	private boolean hidden = false;
	private boolean primaryKey = false;
	private boolean cache = false;
	private boolean autoGen = false;
	private boolean systemControlField = false;
	private MetaDataElement dataElement = null;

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

	public String getDBColumnName() {
		return DBColumnName;
	}

	public void setDBColumnName(String DBColumnName) {
		this.DBColumnName = DBColumnName;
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

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isPersist() {
		return persist;
	}

	public void setPersist(boolean persist) {
		this.persist = persist;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getGroupType() {
		return groupType;
	}

	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}

	public boolean isAccessControl() {
		return accessControl;
	}

	public void setAccessControl(boolean accessControl) {
		this.accessControl = accessControl;
	}

	public Integer getSplitType() {
		return splitType;
	}

	public void setSplitType(Integer splitType) {
		this.splitType = splitType;
	}

	public String getCodeColumnKey() {
		return codeColumnKey;
	}

	public void setCodeColumnKey(String codeColumnKey) {
		this.codeColumnKey = codeColumnKey;
	}

	public String getNameColumnKey() {
		return nameColumnKey;
	}

	public void setNameColumnKey(String nameColumnKey) {
		this.nameColumnKey = nameColumnKey;
	}

	public String getDataElementKey() {
		return dataElementKey;
	}

	public void setDataElementKey(String dataElementKey) {
		this.dataElementKey = dataElementKey;
	}

	public boolean isIgnoreQuery() {
		return ignoreQuery;
	}

	public void setIgnoreQuery(boolean ignoreQuery) {
		this.ignoreQuery = ignoreQuery;
	}

	public boolean isSupportI18n() {
		return supportI18n;
	}

	public void setSupportI18n(boolean supportI18n) {
		this.supportI18n = supportI18n;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(boolean cache) {
		this.cache = cache;
	}

	public boolean isAutoGen() {
		return autoGen;
	}

	public void setAutoGen(boolean autoGen) {
		this.autoGen = autoGen;
	}

	public boolean isSystemControlField() {
		return systemControlField;
	}

	public void setSystemControlField(boolean systemControlField) {
		this.systemControlField = systemControlField;
	}

	public MetaDataElement getDataElement() {
		return dataElement;
	}

	public void setDataElement(MetaDataElement dataElement) {
		this.dataElement = dataElement;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaColumn newObject = new MetaColumn();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setDBColumnName(DBColumnName);
		newObject.setDataType(dataType);
		newObject.setLength(length);
		newObject.setPrecision(precision);
		newObject.setScale(scale);
		newObject.setDefaultValue(defaultValue);
		newObject.setPersist(persist);
		newObject.setSort(sort);
		newObject.setGroupType(groupType);
		newObject.setAccessControl(accessControl);
		newObject.setSplitType(splitType);
		newObject.setCodeColumnKey(codeColumnKey);
		newObject.setNameColumnKey(nameColumnKey);
		newObject.setDataElementKey(dataElementKey);
		newObject.setIgnoreQuery(ignoreQuery);
		newObject.setSupportI18n(supportI18n);
		newObject.setHidden(hidden);
		newObject.setPrimaryKey(primaryKey);
		newObject.setCache(cache);
		newObject.setAutoGen(autoGen);
		newObject.setSystemControlField(systemControlField);
		newObject.setDataElement(dataElement);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaColumn();
	}

	/** Whether the column is the (or part of the) primary key. */
	public boolean getIsPrimary() {
		return primaryKey;
	}

	public String getBindingDBColumnName() {
		return (DBColumnName != null && !DBColumnName.isEmpty()) ? DBColumnName : key;
	}

	/** A column with a group type takes part in migration grouping (0 key, 1 period sum, 2 ...). */
	public boolean isGroup() {
		return groupType != null && groupType.intValue() >= 0;
	}

	public boolean isNumeric() {
		int t = getDataType() == null ? -1 : getDataType().intValue();
		return t == DataType.INT || t == DataType.NUMERIC || t == DataType.LONG;
	}

	public boolean isString() {
		int t = getDataType() == null ? -1 : getDataType().intValue();
		return t == DataType.STRING || t == DataType.TEXT || t == DataType.FIXED_STRING;
	}

	/** Hands a column bound to a data element to the callback, which links the element (see the meta factory). */
	@Override
	public void doPostProcess(int flag, com.vellelia.yes.common.util.Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		if (callback != null && dataElementKey != null && !dataElementKey.isEmpty()) {
			try {
				callback.call(this);
			} catch (MetaException e) {
				throw e;
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}
	}
}
