/*
 * Supplies the item list of a combo box. refreshItems rebuilds the ComboBoxItem list from an
 * IUnitContext, getItems and setItems read or replace that list, and lookups map a caption to one
 * item or a value to several.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.List;

public interface IComboBoxHandler {
	public int getSourceType();

	public void refreshItems(IUnitContext unitData) throws Throwable;

	public List<ComboBoxItem> getItems();

	public String getItemCaption(Object data) throws Throwable;

	public boolean needBuild();

	public void setNeedBuild(boolean value);
	
	public boolean isEditable();
	
	public boolean isIntegerValue();

	public ComboBoxItem getItemByCaption(String caption);
	
	/**
	 * Returns a list because one value string can match several items, while getItemByCaption
	 * yields a single item.
	 */
	public List<ComboBoxItem> getItemsByValue(String value);
	
	void setItems(List<ComboBoxItem> li);
}
