/*
 * Contract for a handler that supplies a check-list box's items: it reports a source type, reloads
 * items through a unit context, returns them, and maps keys or values to captions and items.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.List;

public interface ICheckListBoxHandler {
	// 返回sourceType,com.vellelia.yes.meta.common.MetaConstants.SOURCE_TYPE_CONST等
	public int getSourceType();

	public void refreshItems(IUnitContext unitContext) throws Throwable;

	public List<ComboBoxItem> getItems();

	// 属于自己的Key的要自己实现
	public String getItemCaption(String itemKey, IUnitContext unitContext) throws Throwable;

	public List<ComboBoxItem> getItemsByValue(String caption);

	/**
	 * Read together with setNeedBuild, this flag lets callers tell whether the items must be built
	 * again.
	 */
	public boolean isNeedBuild();

	public void setNeedBuild(boolean needBuild);
}
