/*
 * Handles Boolean column values. Null orders before any value and false before true, and values
 * pass to JSON unchanged.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class DataTypeAction4Boolean implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		if (v1 == null) {
			// A null sorts first: two nulls compare equal, and null against a value gives -1.
			return v1 == v2 ? 0 : -1;
		}
		if (v2 == null) {
			return 1;
		}
		return ((Boolean) v1).compareTo((Boolean) v2);
	}

	@Override
	public void sortCheck() throws StructException {		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		Boolean value = (Boolean) oValue;
		// Returns a fresh Boolean object with the same value.
		return new Boolean(value.booleanValue());
	}

	@Override
	public void writeExternalForColumnObject(Object object, ObjectOutput out) {
	}

	@Override
	public Object readExternalForColumnObject(ObjectInput in) throws IOException, ClassNotFoundException {
		return null;
	}

	@Override
	public Object toJSON(Object object) {
		if (object == null) {
			return JSONObject.NULL;
		}
		return object;
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		// A parsed JSON boolean is returned as is. Anything else goes through its text, so only
		// "true" in any letter case gives true, and "yes" gives false.
		if (value instanceof Boolean) {
			return value;
		}
		return Boolean.parseBoolean(value.toString());
	}

	@Override
	public String toString(Object object) {
		return this.toJSON(object).toString();
	}
}
