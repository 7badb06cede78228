/*
 * Gives a picture cell picture-type unit data and passes each new value straight to it, with no
 * caption and no editor of its own.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataPicture;

public class PictureBaseBehavior extends BehaviorBase {

    public PictureBaseBehavior(VE ve) {
        super(ve);
    }

    @Override
    public boolean checkAndSet(String key, int row, int col,
                               IUnitData data, Object newValue) throws Throwable {
        // The return value is whatever setValue reports; nothing else is changed here.
        return data.setValue(newValue);
    }

    @Override
    public IUnitData newUnitData() {
        return new UnitDataPicture();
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
