package com.vellelia.yes.common.util;

import java.math.RoundingMode;

public class NumericUtil {

	/** The rounding mode of a BigDecimal.ROUND_* code (the codes number editors keep). */
	public static RoundingMode roundMode(int roundingMode) {
		return RoundingMode.valueOf(roundingMode);
	}
}
