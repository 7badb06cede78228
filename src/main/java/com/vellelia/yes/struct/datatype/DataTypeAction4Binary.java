/*
 * Handles byte-array column values. It copies them element by element and converts them to and
 * from the text that Arrays.toString produces, such as [1, -2, 3]. sortCheck refuses sorting on
 * such a column.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

import org.json.JSONObject;

class DataTypeAction4Binary implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		return 0;
	}

	@Override
	public void sortCheck() throws StructException {
		// Always throws error code 5, so a sort check on a binary column never passes.
		throw new StructException(5, StructException.formatMessage(null, 5));		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		byte[] value = (byte[]) oValue;
		byte[] clone = new byte[value.length];
		for (int i = 0; i < value.length; i++) {
			clone[i] = value[i];
		}
		return clone;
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
		byte[] value = (byte[]) object;
		return Arrays.toString(value);
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		String s = value.toString();
		// Strips the surrounding brackets, so "[1, -2]" becomes "1, -2". "[]" becomes empty and is
		// returned as a zero-length array.
		s = s.substring(1, s.length() - 1);
		if (s.isEmpty()) {
			return new byte[0];
		}
		// Splitting on comma plus space matches the separator Arrays.toString writes, so the input
		// must use exactly that spacing. Each part must lie within -128..127 or parseByte throws.
		String sa[] = s.split(", ");
		byte[] ret = new byte[sa.length];
		for (int i = 0; i < sa.length; i++) {
			ret[i] = Byte.parseByte(sa[i]);
		}
		return ret;
	}

	@Override
	public String toString(Object object) {
		return this.toJSON(object).toString();
	}
}
