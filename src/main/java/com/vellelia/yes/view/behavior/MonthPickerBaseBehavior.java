/*
 * Stores a year-month as a string in a unit data object, with a display caption beside it.
 * checkAndSet turns Integer or String input into dash-free digits and a "yyyy-MM" caption, while
 * Date input goes through the configured pattern. impl_checkValid accepts numeric text or text the
 * cached date formatter parses.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MonthPickerBaseBehavior extends BehaviorBase {
	
	protected String format = "yyyy-MM";
	
	protected boolean localTimeZone = false;
	
	private DateFormat dateFormat = null;

	public MonthPickerBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataString();
	}

	@Override
	public Object newEditor(String key, int row, int col, IUnitData data) {
		return null;
	}

	@Override
	public boolean checkAndSet(String key, int row, int col, IUnitData data, Object newValue) throws Throwable {
		String value = null;
		String show = null;
		if (newValue == null) {
            show = "";
        } else if ((newValue instanceof Integer) || (newValue instanceof String)) {
            // Dashes go first, so "2023-05" and 202305 both become "202305"; text that is not
            // digits makes parseInt throw out of this method.
            value = String.valueOf(newValue).replace("-", "");
            if (value.length() == 0 || Integer.parseInt(value) == 0) {
                show = "";
                value = "";
            } else {
				// Greedy \d* leaves the last two digits as the month, so "202305" shows as
				// "2023-05". A month outside 01–12, such as "202313", gets an empty caption, yet
				// the digits are still stored.
				show = value.replaceAll("(\\d*)(\\d{2})", "$1-$2");
				if (!show.matches("\\d{4}-((0([1-9]))|(1(0|1|2)))")) {
					LogSvr.getInstance().info("不符合格式:" + show);
					show = "";
				}
			}
        } else if (newValue instanceof Date) {
        	// The stored value keeps the pattern's separators here, e.g. "2023-05" with the
        	// default pattern, unlike the digits-only form above.
        	value = show = new SimpleDateFormat(getFormat()).format(newValue);
        }
		
		boolean flag = data.setValue(value);
		// Any other input type leaves both null: the value becomes null and the caption is cleared
		// even when setValue returns false.
		if (show != null) {
			if (flag) {
				data.setCaption(show);
			}
		} else {
			data.setCaption("");
		}
		return flag;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		MonthPickerBaseBehavior behavior = new MonthPickerBaseBehavior(ve);
		behavior.setFormat(format);
		behavior.setLocalTimeZone(localTimeZone);
		return behavior;
	}

	public void setFormat(String format) {
		this.format = format;
		dateFormat = null;
	}

	public String getFormat() {
		if (format.isEmpty())
			format = format;
		return format;
	}

	private DateFormat getDateFormat() {
		// Built once and reused; setFormat sets it back to null so a new pattern is picked up.
		if (dateFormat == null) {
			String pattern = getFormat();
			dateFormat = new SimpleDateFormat(pattern);
		}
		return dateFormat;
	}

	public void setLocalTimeZone(boolean localTimeZone) {
		this.localTimeZone = localTimeZone;
	}
	
	public boolean isLocalTineZone() {
		return localTimeZone;
	}
	
	@Override
	public String impl_checkValid(String value) {
		if (StringUtil.isNum(value)) {
			return value;
		}
		Date d;
		try {
			d = this.getDateFormat().parse(value);
		} catch (Exception e) {
			d = null;
		}
		if (d != null) {
			return value;
		}
		return null;
	}
}
