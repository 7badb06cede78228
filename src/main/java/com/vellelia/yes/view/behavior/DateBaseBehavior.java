/*
 * Converts incoming values for date cells into a java.util.Date, optionally cut to the day, and
 * stores it in UnitDataDate. The caption is formatted with a lazily built SimpleDateFormat. The
 * display pattern comes from format if set, otherwise from the only-date flag, and the cached
 * formatter is rebuilt after setFormat. impl_checkValid uses the same formatter to accept typed
 * text.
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

	protected String format = "";

	protected boolean isOnlyDate = false;

	protected boolean localTimeZone = false;

	private DateFormat dateFormat = null;

	private static String SHORT_FORMAT = "yyyy-MM-dd";

	private static String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public DateBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		// Conversion order: null stays null, a Date is used as is, and anything
		// StringUtil.isNumeric accepts is taken as epoch milliseconds. An empty string means no
		// date, other strings go through TypeConvertor.toDate, and any other type leaves date
		// null.
		Date date = null;
		if (value == null) {
			date = null;
		} else if (value instanceof Date) {
			date = (Date) value;
		} else if (StringUtil.isNumeric(value)) {
			date = new Date(TypeConvertor.toLong(value));
		} else if (value instanceof String) {
			String strVal = (String) value;
			if (strVal.isEmpty()) {
				date = null;
			} else {
				date = TypeConvertor.toDate(value);
			}
		}
		// Formatting and reparsing with yyyy-MM-dd drops the time of day in the default time zone,
		// so a value at 13:45:10 becomes midnight of the same day.
		if (this.isOnlyDate && date != null) {
			SimpleDateFormat f = new SimpleDateFormat(SHORT_FORMAT);
			String strDate = f.format(date);
			date = f.parse(strDate);
		}

		boolean updateFlag = data.setValue(date);
		if (date != null) {
			if (updateFlag) {
				data.setCaption(getDateFormat().format(date));
			}
		} else {
			data.setCaption("");
		}

		return updateFlag;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataDate();
	}

	@Override
	public Object newEditor(String formKey, int fId, int row, IUnitData unitData) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return new DateBaseBehavior(this.ve);
	}

	public void setFormat(String format) {
		this.format = format;
		// Dropping the cached formatter makes the next getDateFormat call build one from the new
		// pattern.
		this.dateFormat = null;
	}

	private DateFormat getDateFormat() {
		if (this.dateFormat == null) {
			this.dateFormat = new SimpleDateFormat(this.getFormat());
		}
		return this.dateFormat;
	}

	public String getFormat() {
		// The default is resolved once and written into format, so changing the only-date flag
		// afterwards no longer switches between the short and long pattern.
		if (this.format.isEmpty()) {
			if (this.isOnlyDate) {
				this.format = SHORT_FORMAT;
			} else {
				this.format = LONG_FORMAT;
			}
		}
		return this.format;
	}

	public void setOnlyDate(boolean onlyDate) {
		this.isOnlyDate = onlyDate;
	}

	public boolean isOnlyDate() {
		return this.isOnlyDate;
	}

	public void setLocalTimeZone(boolean localTimeZone) {
		this.localTimeZone = localTimeZone;
	}

	public boolean isLocalTimeZone() {
		return this.localTimeZone;
	}

	/**
	 * 校验日期显示是否合法，规则是：可以解析出Long，或按当前显示format可以解析出日期值，即合法
	 * 
	 * @param value　要校验的显示文本
	 * @return 合法的值；不合法返回null
	 */
	@Override
	public String impl_checkValid(String value) {
		// Text that StringUtil.isNum accepts is returned without parsing, in line with the numeric
		// branch of checkAndSet.
		if (StringUtil.isNum(value)) {
			return value;
		}

		Date dateValue = null;
		try {
			// DateFormat.parse(String) may stop before the end of the text, so trailing characters
			// after a valid date do not make this check fail.
			dateValue = this.getDateFormat().parse(value);
		} catch (Exception e) {
			dateValue = null;
		}

		if (dateValue != null) {
			return value;
		} else {
			return null;
		}
	}

}
