/*
 * Unit behavior for a combo box whose items and captions come from an IComboBoxHandler given
 * through setHandler; most methods just delegate to it. checkAndSet first rebuilds the items when
 * the handler reports needBuild, pointing the inherited context at the key, row and column, then
 * stores the value and asks the handler for that value's caption.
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
	
	public ComboBoxBaseBehavior(VE ve) {
		super(ve);
	}

	/**
	 * Null until setHandler runs; checkAndSet and every delegating method dereference it without a
	 * check, so the handler must be set first.
	 */
	protected IComboBoxHandler handler = null;
	
	@Override
	public boolean checkAndSet(String key, int ri, int ci, IUnitData unitData, Object value) throws Throwable {
		boolean changed = false;
		if (needBuild()) {
			// Runs before refreshItems so the context passed to the handler matches this key and
			// cell.
			updateCtx(key, ri, ci);
			handler.refreshItems(context);
		}
		changed = unitData.setValue(value);
		// The caption is looked up only when the stored value actually changed.
		if (changed) {
			unitData.setCaption(handler.getItemCaption(value));
		}
		return changed;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataString();
	}

	public boolean needBuild() {
		return handler.needBuild();
	}

	public void setNeedBuild(boolean needBuild) {
		handler.setNeedBuild(needBuild);
	}
	
	@Override
	public Object newEditor(String key, int rowIndex, int columnIndex, IUnitData data) {
		return null;
	}
	
	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}

	public void refreshItems(IUnitContext context) throws Throwable {
		handler.refreshItems(context);
	}
	
	public List<ComboBoxItem> getItems() {
		return handler.getItems();
	};
	
	public void setHandler(IComboBoxHandler handler) {
		this.handler = handler;
	}

	public IComboBoxHandler getHandler() {
		return handler;
	}

	public int getSourceType() {
		return handler.getSourceType();
	}

	public boolean editable() {
		return handler.isEditable();
	}
	
	public boolean integerValue() {
		return handler.isIntegerValue();
	}

	public ComboBoxItem getItemByCaption(String strCaption) {
		return handler.getItemByCaption(strCaption);
	}
}
