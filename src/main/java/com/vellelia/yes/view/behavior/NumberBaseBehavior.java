/*
 * Converts input to a BigDecimal for a numeric unit, rejects values with too many digits, and
 * renders a caption through a formatter built on first use. checkAndSet strips the grouping
 * separator from text, rounds to scale, checks precision, stores the number, then gets the text
 * from getShowCaption, which treats zero apart. The formatter is built once from the separator,
 * scale, rounding and precision fields; the setters do not rebuild it.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.util.NumericUtil;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.view.i18n.StringTable;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.NumberFormat;
import com.vellelia.yigo.view.model.unit.data.UnitDataNum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;

public class NumberBaseBehavior extends BehaviorBase {

	/**
	 * Maximum significant digits after rounding to scale; when positive it also caps the
	 * formatter's integer digits.
	 */
	protected int precision = 16;

	protected int scale = 2;

	protected String groupingSeparator = ",";

	protected int groupingSize = 0;

	protected NumberFormat numFormat = null;

	/**
	 * BigDecimal rounding constant, used for setScale and, through RoundingMode.valueOf, for the
	 * formatter.
	 */
	protected int roundingMode = BigDecimal.ROUND_HALF_UP;

	protected String scaleSeparator = ".";

	protected boolean useGroupingSeparator = true;

	protected boolean showZero = false;

	/**
	 * When not empty, this is the caption for any zero value and wins over showZero.
	 */
	protected String zeroString = "";
	
	protected boolean stripTrailingZeros = false;
	
	private static final String flag = "#DIV/0";

	public NumberBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataNum();
	}

	@Override
	public Object newEditor(String key, int row, int col, IUnitData data) {
		return null;
	}

	@Override
	public boolean checkAndSet(String key, int row, int col, IUnitData data, Object newValue) throws Throwable {
		if (newValue instanceof String) {
			// #DIV/0处理
			if (flag.equals(newValue)) {
				data.setCaption(flag);
				return data.setValue(BigDecimal.ZERO);
			}
			if (!groupingSeparator.isEmpty()) {
				// Removes grouping so "1,234.567" converts as 1234.567.
				newValue = ((String) newValue).replace(groupingSeparator, "");
			}
		}
		BigDecimal dec;
		// With scale 2 and ROUND_HALF_UP, 1234.567 becomes 1234.57, which has precision 6.
		dec = TypeConvertor.toBigDecimal(newValue).setScale(scale, NumericUtil.roundMode(roundingMode));
		// Precision counts the digits after scaling, so with scale 2 a number with 15 integer
		// digits has precision 17, exceeds the default 16 and raises ViewException 54.
		if (dec.precision() > precision) {
			throw new ViewException(54, StringTable.getString(ve.getEnv(), "",
					"ExceedValueMaxAccuracy"));
		}
		// This local boolean hides the "#DIV/0" constant for the rest of the method; the caption
		// is set even when setValue returns false.
		boolean flag = data.setValue(dec);
		data.setCaption(this.getShowCaption(dec));
		return flag;
	}

	protected String getShowCaption(BigDecimal dec) {
		String caption;
		// compareTo ignores scale, so 0.00 counts as zero here.
		if (dec.compareTo(BigDecimal.ZERO) == 0) {
			if (zeroString.isEmpty()) {
				if (showZero) {
					caption = this.getFormat().format(dec);
				} else {
					caption = "";
				}
			} else {
				caption = zeroString;
			}
		} else {
			caption = this.getFormat().format(dec);
		}
		return caption;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}

	public int getPrecision() {
		return precision;
	}

	public int getScale() {
		return scale;
	}

	private NumberFormat getFormat() {
		// Fields changed after this first build have no effect; a formatter passed to setFormat is
		// used as it is.
		if (numFormat == null) {
			numFormat = new NumberFormat();

			DecimalFormatSymbols symbols = numFormat.getDecimalFormatSymbols();
			symbols.setDecimalSeparator(scaleSeparator.charAt(0));
			if (!groupingSeparator.isEmpty()) {
				symbols.setGroupingSeparator(groupingSeparator.charAt(0));
			}
			numFormat.setDecimalFormatSymbols(symbols);

			numFormat.setGroupingSize(groupingSize);
			// Grouping is off whenever the separator is empty, matching the guard above.
			numFormat.setGroupingUsed(useGroupingSeparator && !groupingSeparator.isEmpty());
			numFormat.setMaximumFractionDigits(scale);
			// With scale 2 the value 5 shows as "5.00", or as "5" when trailing zeros are
			// stripped.
			if (this.stripTrailingZeros) {
				numFormat.setMinimumFractionDigits(0);
			} else {
				numFormat.setMinimumFractionDigits(scale);
			}
			numFormat.setRoundingMode(RoundingMode.valueOf(roundingMode));

			if (precision > 0) {
				numFormat.setMaximumIntegerDigits(precision);
			}
		}
		return numFormat;
	}

	public String getGroupingSeparator() {
		return groupingSeparator;
	}

	public int getGroupingSize() {
		return groupingSize;
	}

	public int getRoundingMode() {
		return roundingMode;
	}

	public String getScaleSeparator() {
		return scaleSeparator;
	}

	public String getZeroString() {
		return zeroString;
	}

	public boolean isUseGroupingSeparator() {
		return useGroupingSeparator;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setFormat(NumberFormat format) {
		this.numFormat = format;
	}

	public void setGroupingSeparator(String groupingSeparator) {
		this.groupingSeparator = groupingSeparator;
	}

	public void setGroupingSize(int groupingSize) {
		this.groupingSize = groupingSize;
	}

	public void setRoundingMode(int roundingMode) {
		this.roundingMode = roundingMode;
	}

	public void setScaleSeparator(String scaleSeparator) {
		this.scaleSeparator = scaleSeparator;
	}

	public void setUseGroupingSeparator(boolean useGroupingSeparator) {
		this.useGroupingSeparator = useGroupingSeparator;
	}

	public void setZeroString(String zeroString) {
		this.zeroString = zeroString;
	}

	public void setShowZero(boolean showZero) {
		this.showZero = showZero;
	}

	public boolean isShowZero() {
		return showZero;
	}
	
	public void setStripTrailingZeros(boolean stripTrailingZeros) {
		this.stripTrailingZeros = stripTrailingZeros;
	}

	@Override
	public String impl_checkValid(String value) {
		// Only commas are removed before the numeric test; anything StringUtil.isNum rejects gives
		// null.
		value = value.replaceAll(",", "");
		if (StringUtil.isNum(value)) {
			return value;
		} else {
			return null;
		}
	}

}
