/*
 * Unit behavior for string data: checkAndSet stores the value and, only if the data reports a
 * change, sets the caption to the value's string form; newUnitData yields a UnitDataString.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

public class HyperLinkBaseBehavior extends BehaviorBase {

	public HyperLinkBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String key, int rowIndex, int columnIndex, IUnitData unitData, Object value) throws Throwable {		
		// An unchanged value leaves the caption as it was and returns false.
		if (unitData.setValue(value)) {
			unitData.setCaption(TypeConvertor.toString(value));
			return true;
		}
		return false;
	}

	@Override
	public Object newEditor(String key, int rowIndex, int columnIndex, IUnitData data) {
		return null;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataString();
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}

}
