/*
 * Handles Date column values. It exchanges them with JSON as epoch milliseconds and renders text
 * with a millisecond and zone pattern; nulls order first.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class DataTypeAction4DateTime implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		if (v1 == null) {
			return v1 == v2 ? 0 : -1;
		}
		if (v2 == null) {
			return 1;
		}
		return ((Date) v1).compareTo((Date) v2);
	}

	@Override
	public void sortCheck() throws StructException {		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		Date value = (Date) oValue;
		// Date.clone gives an independent copy, so changing the copy's time leaves the stored
		// value unchanged.
		return value.clone();
	}

	@Override
	public void writeExternalForColumnObject(Object object, ObjectOutput out) {
	}

	@Override
	public Object readExternalForColumnObject(ObjectInput in) throws IOException,
			ClassNotFoundException {
		return null;
	}

	@Override
	public Object toJSON(Object object) {
		if (object == null) {
			return JSONObject.NULL;
		}
		Date value = (Date) object;
		// A date appears in JSON as its millisecond count, so the epoch itself is written as 0.
		return value.getTime();
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		// Converting through TypeConvertor.toLong reverses toJSON.
		return new Date(TypeConvertor.toLong(value));
	}

	@Override
	public String toString(Object object) {
		if (object == null) {
			// Null renders as an empty string here, unlike the other actions, where it renders as
			// the JSON null text.
			return "";
		}
		Date value = (Date) object;
		// The formatter uses the JVM's default time zone and locale.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS z");
		return format.format(value);
	}
}
