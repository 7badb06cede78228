package com.vellelia.yigo.meta.dataobject;

import com.vellelia.yigo.common.def.DataType;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaParameter extends LeafMetaObject {
	public static final String TAG_NAME = "Parameter";

	private String key = "";
	private int sourceType = 0;
	private String value = "";
	private String formula = "";
	private String fieldKey = "";
	private String targetTable = "";
	private String targetColumn = "";
	private int dataType = DataType.STRING;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getTargetTable() {
		return targetTable;
	}

	public void setTargetTable(String targetTable) {
		this.targetTable = targetTable;
	}

	public String getTargetColumn() {
		return targetColumn;
	}

	public void setTargetColumn(String targetColumn) {
		this.targetColumn = targetColumn;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaParameter newObject = new MetaParameter();
		newObject.setKey(key);
		newObject.setSourceType(sourceType);
		newObject.setValue(value);
		newObject.setFormula(formula);
		newObject.setFieldKey(fieldKey);
		newObject.setTargetTable(targetTable);
		newObject.setTargetColumn(targetColumn);
		newObject.setDataType(dataType);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaParameter();
	}
}
