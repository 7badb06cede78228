/*
 * Declares a source of combo-box items. Items are refreshed from an IUnitContext, kept according
 * to a cache flag, and mapped between captions and values. Further flags mark whether the box
 * needs rebuilding, is editable and uses integer values.
 */
package com.vellelia.yigo.view.model.component.control;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.List;

public interface IComboBoxHandler {
    public int getSourceType();
    public void setCache(boolean cache);
    void refreshItems(IUnitContext context) throws Throwable;
    public List<ComboBoxItem> getItems();
    public String getItemCaption(Object source) throws Throwable;
    public boolean needBuild();
    public void setNeedBuild(boolean needBuild);
    public boolean isEditable();
    public boolean isIntegerValue();
    public boolean isCache();
    public String getItemValue(String caption);
	public List<ComboBoxItem> getItemsByValue(String value);
	public void setItems(List<ComboBoxItem> items);
}
