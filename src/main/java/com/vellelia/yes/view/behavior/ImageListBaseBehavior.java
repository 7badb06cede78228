/*
 * Keeps picture-type unit data for an image list. Each accepted non-null value is looked up in a
 * list of value/caption items, and the matching caption is written to the data. The items come
 * from setItems and are read on each such checkAndSet call. A stretch flag is stored only for
 * callers to read.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.data.UnitDataPicture;

import java.util.List;

public class ImageListBaseBehavior extends BehaviorBase {

    protected boolean stretch = false;

    protected List<ComboBoxItem> items = null;

    public ImageListBaseBehavior(VE ve) {
        super(ve);
    }

    @Override
    public boolean checkAndSet(String key, int row, int col,
                               IUnitData data, Object newValue) throws Throwable {
        boolean flag = data.setValue(newValue);
        // The null check guards the toString call. A null value is still passed to setValue, but
        // the caption is not touched.
        if (flag && newValue != null) {
            data.setCaption(getCaptionFromItems(newValue.toString()));
        }
        return flag;
    }

    protected String getCaptionFromItems(String value) {
        // Scans in list order and returns on the first match, so when items share a value the
        // earliest one's caption is used. The value arrives as text, so an Integer 3 is compared
        // as "3".
        for (ComboBoxItem item : items) {
            if (item.getValue() != null && item.getValue().equals(value)) {
                return item.getCaption();
            }
        }
        // With no matching item, null is returned and becomes the caption.
        return null;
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

    public void setItems(List<ComboBoxItem> items) {
        this.items = items;
    }

    public boolean isStretch() {
        return stretch;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

}
