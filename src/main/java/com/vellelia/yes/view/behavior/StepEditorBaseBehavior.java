/*
 * Holds step editor settings in plain fields with getters and setters: lower and upper bounds, a
 * style code, a scale and a step string. Values are stored in string unit data as given, without
 * being checked against those settings.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

public class StepEditorBaseBehavior extends BehaviorBase {

	/**
	 * Both bounds start at 0 and are only changed through the int setters below.
	 */
	protected long minvalue = 0;
	protected long maxvalue = 0;
	protected int style = 0;
	private int scale = 0;
	/**
	 * The step is kept as a string and starts empty, so any parsing of it is left to whoever reads
	 * getstep.
	 */
	private String step = "";

	public StepEditorBaseBehavior(VE ve) {
		super(ve);
	}

	public int getscale() {
		return this.scale;
	}

	public void setscale(int r) {
		this.scale = r;
	}

	public String getstep() {
		return step;
	}

	public void setstep(String s) {
		step = s;
	}

	public int getstyle() {
		return style;
	}

	public void setstyle(int n) {
		style = n;
	}

	public long getMinvalue() {
		return minvalue;
	}

	/**
	 * The int argument widens into the long field, so a bound set here stays within int range even
	 * though the getter returns long.
	 */
	public void setMinvalue(int value) {
		minvalue = value;
	}

	public long getMaxvalue() {
		return maxvalue;
	}

	public void setMaxvalue(int value) {
		maxvalue = value;
	}

	@Override
	public boolean checkAndSet(String key, int row, int col, IUnitData data, Object value) throws Throwable {
		// The value is stored as given; the min, max, scale and step fields are not applied here.
		return data.setValue(value);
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
	public IUnitBehavior cloneBehavior() {
		return null;
	}

}
