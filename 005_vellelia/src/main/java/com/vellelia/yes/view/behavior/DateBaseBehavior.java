/*
 * Unit behavior for date data: checkAndSet turns the incoming value into a Date or null,
 * optionally cuts it to the day, stores it, and renders the caption with a cached
 * SimpleDateFormat. The display pattern is format when set, otherwise the day pattern or the
 * day-and-time pattern depending on isOnlyDate.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateBaseBehavior extends BehaviorBase {

	public DateBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String key, int rowIndex, int columnIndex, IUnitData unitData, Object value) throws Throwable {
		Date date = null;
		if (value == null) {
			date = null;
		} else if (value instanceof Date) {
			date = (Date) value;
		} else if (StringUtil.isNumeric(value)) {
			date = new Date(TypeConvertor.toLong(value));
		} else if (value instanceof String) {
			String sDate = (String) value;
			// An empty string means no date; other strings go through TypeConvertor.toDate, and
			// values of any other type leave date null.
			if (sDate.isEmpty()) {
				date = null;
			} else {
				date = TypeConvertor.toDate(value);
			}
		}
		// Formatting with the day pattern and parsing back drops hours, minutes and seconds,
		// keeping the day in the default time zone.
		if(isOnlyDate && date != null){
			SimpleDateFormat sdf = new SimpleDateFormat(SHORT_FORMAT);
			String s = sdf.format(date);
			date = sdf.parse(s);
		}
		boolean changed = unitData.setValue(date);
		if (date != null) {
			if (changed) {
				unitData.setCaption(getDateFormat().format(date));
			}
		} else {
			unitData.setCaption("");
		}
		return changed;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataDate();
	}
	
	@Override
	public Object newEditor(String key, int rowIndex, int columnIndex, IUnitData data) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return new DateBaseBehavior(ve);
	}
	
	protected String format = "";
	protected boolean isOnlyDate = false;
	protected boolean localTimeZone = false;
	private DateFormat dateFormat = null;
	
	private static String SHORT_FORMAT = "yyyy-MM-dd";
	private static String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public void setFormat(String format) {
		this.format = format;
		// Dropping the cached formatter makes getDateFormat rebuild it with the new pattern.
		dateFormat = null;
	}
	
	private DateFormat getDateFormat() {
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat(getFormat());
		}
		return dateFormat;
	}
	
	public String getFormat() {
		// The chosen default is written back into format, so a later setOnlyDate does not switch
		// the pattern unless format is reset to empty.
		if (format.isEmpty()) {
			if (isOnlyDate) {
				format = SHORT_FORMAT;
			} else {
				format = LONG_FORMAT;
			}
		}
		return format;
	}
	
	public void setOnlyDate(boolean onlyDate) {
		isOnlyDate = onlyDate;
	}
	
	public boolean isOnlyDate() {
		return isOnlyDate;
	}
	
	public void setLocalTimeZone(boolean localTimeZone) {
		this.localTimeZone = localTimeZone;
	}
	
	public boolean isLocalTimeZone() {
		return localTimeZone;
	}
}
