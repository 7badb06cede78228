/*
 * File-chooser cell behavior that holds strings in UnitDataString but writes nothing on assignment
 * and supplies no editor.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

public class FileChooserBaseBehavior extends BehaviorBase {

	public FileChooserBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		// Returns true for any value without writing a value or caption to data, so every
		// assignment is reported as a change.
		return true;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataString();
	}

	@Override
	public Object newEditor(String formKey, int fId, int row, IUnitData unitData) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}

}
