/*
 * Handles BigDecimal column values, which travel through JSON as their string form so no digits
 * are lost to floating point; nulls order first.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.exception.StructException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;

import org.json.JSONObject;

class DataTypeAction4Numeric implements DataTypeAction {

	@Override
	public int compare(Object v1, Object v2) {
		if (v1 == null) {
			return v1 == v2 ? 0 : -1;
		}
		if (v2 == null) {
			return 1;
		}
		// BigDecimal.compareTo ignores scale, so 1.0 and 1.00 compare as equal.
		return TypeConvertor.toBigDecimal(v1).compareTo(TypeConvertor.toBigDecimal(v2));
	}

	@Override
	public void sortCheck() throws StructException {		
	}

	@Override
	public Object getCloneValue(Object oValue) {
		if (oValue == null) {
			return null;
		}
		BigDecimal value = (BigDecimal) oValue;
		// Rebuilding from toString keeps both the digits and the scale, so 1.50 stays 1.50.
		return new BigDecimal(value.toString());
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
		BigDecimal value = (BigDecimal) object;
		// toString may use exponent notation, such as 1E+3, which the BigDecimal constructor reads
		// back.
		return value.toString();
	}

	@Override
	public Object fromJSON(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		// Text that is not a valid decimal makes the BigDecimal constructor throw
		// NumberFormatException.
		return new BigDecimal(value.toString());
	}

	@Override
	public String toString(Object object) {
		return this.toJSON(object).toString();
	}
}
