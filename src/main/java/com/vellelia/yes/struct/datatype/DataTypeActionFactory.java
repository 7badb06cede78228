/*
 * Maps an integer data type code to one of seven shared action instances, created once when the
 * class loads, and rejects any other code with a StructException.
 */
package com.vellelia.yes.struct.datatype;

import com.vellelia.yigo.common.def.JavaDataType;
import com.vellelia.yigo.struct.exception.StructException;

public class DataTypeActionFactory {

	private static final DataTypeAction Type4Int = new DataTypeAction4Integer();
	private static final DataTypeAction Type4DateTime = new DataTypeAction4DateTime();
	private static final DataTypeAction Type4Numeric = new DataTypeAction4Numeric();
	private static final DataTypeAction Type4String = new DataTypeAction4String();
	private static final DataTypeAction Type4Binary = new DataTypeAction4Binary();
	private static final DataTypeAction Type4Long = new DataTypeAction4Long();
	private static final DataTypeAction Type4Boolean = new DataTypeAction4Boolean();

	/**
	 * Each code from 1 to 7 maps to one action, so 3 returns the date-time action and 7 the long
	 * action.
	 */
	public static DataTypeAction getDataType(int dataType) throws StructException {
		if (dataType == 3) {
			return Type4DateTime;
		} else if (dataType == 1) {
			return Type4Int;
		} else if (dataType == 4) {
			return Type4Numeric;
		} else if (dataType == 2) {
			return Type4String;
		} else if (dataType == 5) {
			return Type4Binary;
		} else if (dataType == 7) {
			return Type4Long;
		} else if (dataType == 6) {
			return Type4Boolean;
		}
		// Any other code, such as 0 or 8, throws error 3, with the code rendered by
		// JavaDataType.toString in the message.
		throw new StructException(3, StructException.formatMessage(null, 3, JavaDataType.toString(dataType)));
	}
}
