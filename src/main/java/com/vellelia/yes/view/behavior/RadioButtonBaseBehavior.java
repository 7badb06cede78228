/*
 * Gives a radio button string unit data and sets the caption to the text of each accepted value,
 * so the displayed text tracks the stored value. No editor is built here.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

public class RadioButtonBaseBehavior extends BehaviorBase {

    public RadioButtonBaseBehavior(VE ve) {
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
    public boolean checkAndSet(String key, int row, int col,
                               IUnitData data, Object newValue) throws Throwable {
        // The caption is rewritten only when setValue returns true, and that same boolean is
        // returned. A rejected value therefore changes no caption.
        if (data.setValue(newValue)) {
            data.setCaption(TypeConvertor.toString(newValue));
            return true;
        }
        return false;
    }

    @Override
    public IUnitBehavior cloneBehavior() {
        return null;
    }


}
