/*
 * Fills a slot with a behavior whose data takes values of any type. Values are stored as given,
 * and no caption or editor is produced.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataAny;

public class PlaceHolderBehavior extends BehaviorBase {

	
	public PlaceHolderBehavior(VE ve) {
		super(ve);
	}

	@Override
	public IUnitData newUnitData() {
		// Unlike the string and picture behaviors in this package, this data is not tied to one
		// value type.
		return new UnitDataAny();
	}

	@Override
	public Object newEditor(String key, int row, int col, IUnitData data) {
		return null;
	}

	@Override
	public boolean checkAndSet(String key, int row, int col, IUnitData data, Object newValue) throws Throwable {
		return data.setValue(newValue);
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}


}
