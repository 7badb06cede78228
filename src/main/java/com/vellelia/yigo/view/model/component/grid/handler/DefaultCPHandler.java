/*
 * Converts grid cells to and from clipboard text: copy returns the cell's caption, and paste turns
 * text back into a typed value and writes it through the grid. Paste picks the conversion by cell
 * type: combo cells refresh their items and look the text up, dictionary cells query a dictionary
 * proxy, and other cells go through the behavior's checkValid. The form is kept for its key, which
 * each dictionary lookup passes on.
 */
package com.vellelia.yigo.view.model.component.grid.handler;

import com.vellelia.yes.tools.dic.proxy.DictServiceProxyFactory;
import com.vellelia.yes.tools.dic.proxy.IDictServiceProxy;
import com.vellelia.yes.view.behavior.ComboBoxBaseBehavior;
import com.vellelia.yes.view.behavior.DictBaseBehavior;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.grid.IGridCell;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.context.UnitContext;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

import java.util.List;

public class DefaultCPHandler implements IGridCPHandler {
	private IForm form;
	/**
	 * Built once in the constructor from the form's VE and reused for every dictionary lookup in
	 * paste.
	 */
	private IDictServiceProxy proxy = null;

	public DefaultCPHandler(IForm form) {
		this.form = form;
		this.proxy = DictServiceProxyFactory.getInstance().newProxy(form.getVE());
	}

	public String copy(IGrid grid, int row, int col) throws Throwable {
		return grid.getCellAt(row, col).getUnitData().getCaption();
	}

	public void paste(IGrid grid, int row, int col, String text) throws Throwable {
		IGridCell cell = grid.getCellAt(row, col);
		// Disabled cells and null or empty text return early, so pasting blank text never clears a
		// value.
		if (!cell.isEnable() || text == null || text.isEmpty())
			return;

		// One context for the target cell, shared by the combo item refresh and the dictionary
		// filter lookup.
		UnitContext context = new UnitContext(grid.getKey(), row, col);
		Object value = null;
		IUnitBehavior behavior = cell.getUnitBehavior();
		MetaGridCell metaGridCell = (MetaGridCell) cell.getMetaObject();
		switch (cell.getCellType()) {
		// 下拉框类单元格
		case 202:
		case 204: {
			ComboBoxBaseBehavior comboBoxBehavior = (ComboBoxBaseBehavior) behavior;
			// Items are refreshed before the lookup so the text is matched against the option list
			// built for this cell's context.
			comboBoxBehavior.refreshItems(context);
			value = comboBoxBehavior.getItemValue(text);
			break;
		}
		// 字典单元格
		case 206: {
			MetaDictProperties dictProp = (MetaDictProperties) (Object) metaGridCell.getProperties();
			String itemKey = dictProp.getItemKey();
			String cellKey = metaGridCell.getKey();
			IDictFilter filter = ((DictBaseBehavior) behavior).getDictHandler().getDictFilter(context, itemKey);
			// Looks the text up under the cell's item key, using the filter just built for this
			// cell and passing the form and cell keys.
			Object datas = proxy.getData(itemKey, text, filter, null, 1, form.getKey(), cellKey);
			// A multi-select dictionary keeps the whole result; otherwise it is cast to a list and
			// only the first match is kept, so three matches give the first one and none gives
			// null.
			if (dictProp.isAllowMultiSelection()) {
				value = datas;
			} else {
				List<?> list = (List<?>) datas;
				value = list.size() > 0 ? list.get(0) : null;
			}
			break;
		}
		default:
			value = behavior.checkValid(text);
			break;
		}
		// Reached on every path, so a failed dictionary match writes null into the cell.
		grid.setValueAt(row, col, value, true);
	}
}
