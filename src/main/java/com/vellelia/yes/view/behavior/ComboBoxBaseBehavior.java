/*
 * Cell behavior for combo boxes that keeps string values and hands item lists, captions and
 * settings to an IComboBoxHandler. The handler field starts null, so setHandler must be called
 * before checkAndSet or any delegating getter, or they throw NullPointerException. checkAndSet
 * rebuilds the items on demand before storing a value, so the caption lookup sees current items.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.component.control.IComboBoxHandler;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.data.UnitDataString;

import java.util.List;

public class ComboBoxBaseBehavior extends BehaviorBase {

	protected IComboBoxHandler handler = null;

	public ComboBoxBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		// The context is updated to this form, field and row before refreshItems reads
		// this.context, so the items are built for the cell being set; swapping these two steps
		// would refresh against whatever context was set before.
		if (this.needBuild()) {
			updateContext(formKey, fId, row);
			this.handler.refreshItems(this.context);
		}
		boolean updateFlag = data.setValue(value);
		if (updateFlag) {
			// The caption is the handler's caption for the raw value among its items, and it is
			// looked up only when the stored value actually changed.
			data.setCaption(this.handler.getItemCaption(value));
		}
		return updateFlag;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataString();
	}

	public boolean needBuild() {
		return this.handler.needBuild();
	}

	public void setNeedBuild(boolean needBuild) {
		this.handler.setNeedBuild(needBuild);
	}

	@Override
	public Object newEditor(String formKey, int fId, int row, IUnitData unitData) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}

	public void refreshItems(IUnitContext uc) throws Throwable {
		this.handler.refreshItems(uc);
	}

	public List<ComboBoxItem> getItems() {
		return this.handler.getItems();
	}

	public void setHandler(IComboBoxHandler handler) {
		this.handler = handler;
	}

	public IComboBoxHandler getHandler() {
		return this.handler;
	}

	public int getSourceType() {
		return this.handler.getSourceType();
	}

	public boolean editable() {
		return this.handler.isEditable();
	}

	public boolean isCache() {
		return this.handler.isCache();
	}

	public boolean integerValue() {
		return this.handler.isIntegerValue();
	}

	public String getItemValue(String key) {
		return this.handler.getItemValue(key);
	}
}
