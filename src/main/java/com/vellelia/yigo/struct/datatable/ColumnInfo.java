/*
 * Describes one DataTable column and converts it to and from a JSON object with snake_case keys.
 * putAttr is the one place that maps JSON names to fields; fromJSON and the IJSONHandler streaming
 * callbacks both use it. deepClone copies every field. The Java type and its DataTypeAction are
 * not stored; they are derived from dataType on each call.
 */
package com.vellelia.yigo.struct.datatable;

import com.vellelia.yes.common.util.DBTypeUtil;
import com.vellelia.yes.struct.datatype.DataTypeAction;
import com.vellelia.yes.struct.datatype.DataTypeActionFactory;
import com.vellelia.yes.struct.document.IJSONHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataTable的列描述。dataType为数据库数据类型(DataType，如1002字符串)，
 * userDataType为对应的Java数据类型(JavaDataType)，决定值的比较、克隆与JSON转换。
 */
public class ColumnInfo implements IJSONHandler {
	private String columnKey;
	private int dataType;
	private int length;
	private int scale;
	private String defaultValue;
	private boolean accessControl;
	private boolean primary;
	private String codeColumnKey;
	private String nameColumnKey;
	/**
	 * Defaults to true and has no setter; only check_length through putAttr or a deepClone copy
	 * changes it.
	 */
	private boolean checkLength = true;

	public ColumnInfo() {
	}

	public ColumnInfo(String columnKey, int dataType) {
		this.columnKey = columnKey;
		this.dataType = dataType;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public int getDataType() {
		return dataType;
	}

	public int getUserDataType() {
		// Recomputed on each call, so a dataType changed through putAttr takes effect at once.
		return DBTypeUtil.dataType2JavaDataType(dataType);
	}

	public DataTypeAction getDataTypeAction() {
		return DataTypeActionFactory.getDataType(getUserDataType());
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setAccessControl(boolean accessControl) {
		this.accessControl = accessControl;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public void setCodeColumnKey(String codeColumnKey) {
		this.codeColumnKey = codeColumnKey;
	}

	public void setNameColumnKey(String nameColumnKey) {
		this.nameColumnKey = nameColumnKey;
	}

	public boolean getCheckLength() {
		return checkLength;
	}

	public ColumnInfo deepClone() {
		// Every field is a primitive or an immutable String, so a field-by-field copy shares
		// nothing mutable with the source.
		ColumnInfo c = new ColumnInfo(columnKey, dataType);
		c.length = length;
		c.scale = scale;
		c.defaultValue = defaultValue;
		c.accessControl = accessControl;
		c.primary = primary;
		c.codeColumnKey = codeColumnKey;
		c.nameColumnKey = nameColumnKey;
		c.checkLength = checkLength;
		return c;
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("key", columnKey);
		o.put("data_type", dataType);
		o.put("length", length);
		o.put("scale", scale);
		// JSONObject.put drops a key whose value is null, so a null defaultValue, key or key
		// column is absent from the output rather than null.
		o.put("default_value", defaultValue);
		o.put("access_control", accessControl);
		o.put("primary", primary);
		o.put("code_column_key", codeColumnKey);
		o.put("name_column_key", nameColumnKey);
		o.put("check_length", checkLength);
		return o;
	}

	public void fromJSON(JSONObject o) throws JSONException {
		for (String name : o.keySet()) {
			// Each value reaches putAttr as text, or null for JSON null, and the parse calls there
			// restore numbers and booleans; for example {"data_type":1002} gives
			// putAttr("data_type", "1002") and dataType 1002.
			putAttr(name, o.isNull(name) ? null : o.get(name).toString());
		}
	}

	@Override
	public IJSONHandler newHandler(String token) {
		// Columns have no nested objects, so no child handler is created.
		return null;
	}

	@Override
	public void putAttr(String name, String value) {
		// Unknown names fall through and are ignored; a null value for data_type, length or scale
		// makes Integer.parseInt throw NumberFormatException.
		switch (name) {
		case "key":
			columnKey = value;
			break;
		case "data_type":
			dataType = Integer.parseInt(value);
			break;
		case "length":
			length = Integer.parseInt(value);
			break;
		case "scale":
			scale = Integer.parseInt(value);
			break;
		case "default_value":
			defaultValue = value;
			break;
		case "access_control":
			// parseBoolean gives false for null and for any text other than true, case ignored;
			// the same holds for primary and check_length.
			accessControl = Boolean.parseBoolean(value);
			break;
		case "primary":
			primary = Boolean.parseBoolean(value);
			break;
		case "code_column_key":
			codeColumnKey = value;
			break;
		case "name_column_key":
			nameColumnKey = value;
			break;
		case "check_length":
			checkLength = Boolean.parseBoolean(value);
			break;
		}
	}

	@Override
	public void endHandler() {
	}

	@Override
	public void endChildHandler(IJSONHandler handler) {
	}
}
