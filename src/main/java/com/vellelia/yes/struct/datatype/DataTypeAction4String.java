/*
 * Handles String column values, ordering them by String.compareTo after converting both sides with
 * TypeConvertor, with nulls first. JSON output and input both go through toString.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

class DataTypeAction4String implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		if (v1 == null) {
			return v1 == v2 ? 0 : -1;
		}
		if (v2 == null) {
			return 1;
		}
		// compareTo orders by UTF-16 code units, so case matters and locale is ignored: "B" sorts
		// before "a".
		return TypeConvertor.toString(v1).compareTo(TypeConvertor.toString(v2));
	}

	@Override
	public void sortCheck() throws StructException {		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		String value = (String) oValue;
		// new String gives a distinct object with the same characters.
		return new String(value);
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
		return object.toString();
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		// Any non-null JSON value is kept as its text, so the number 5 becomes "5".
		return value.toString();
	}

	@Override
	public String toString(Object object) {
		return this.toJSON(object).toString();
	}
}
