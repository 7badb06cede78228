/*
 * Cell behavior for check boxes: values are held in UnitDataBoolean, and the caption is the value
 * converted to a Boolean and printed, so it reads "true" or "false".
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataBoolean;

public class CheckBoxBaseBehavior extends BehaviorBase {

	public CheckBoxBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		if (data.setValue(value)) {
			data.setCaption(TypeConvertor.toBoolean(value).toString());
			return true;
		}
		return false;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataBoolean();
	}

	@Override
	public Object newEditor(String formKey, int fId, int row, IUnitData unitData) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return new CheckBoxBaseBehavior(this.ve);
	}

}
