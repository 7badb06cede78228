/*
 * Handles Long column values. compare and fromJSON convert through TypeConvertor to Long, toJSON
 * passes values through, and nulls order ahead of any value.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.json.JSONObject;

public class DataTypeAction4Long implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		if (v1 == null) {
			// Two nulls are equal, a null against a value gives -1, and a value against null gives
			// 1 below.
			return v1 == v2 ? 0 : -1;
		}
		if (v2 == null) {
			return 1;
		}
		return TypeConvertor.toLong(v1).compareTo(TypeConvertor.toLong(v2));
	}

	@Override
	public void sortCheck() throws StructException {		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		Long value = (Long) oValue;
		// The cast requires the stored value to be a Long; a fresh Long with the same value is
		// returned.
		return new Long(value.longValue());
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
		return object;
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		return TypeConvertor.toLong(value);
	}

	@Override
	public String toString(Object object) {
		// Null renders as the text null through JSONObject.NULL.
		return this.toJSON(object).toString();
	}
}
