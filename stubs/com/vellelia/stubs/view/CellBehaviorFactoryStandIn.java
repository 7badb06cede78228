/*
 * Stand-in for the desktop client's cell behaviour factory and combo box handler (ICellBehaviorFactory,
 * IComboBoxHandler; the client is not in the project, the library only holds the factory it registers).
 * For a grid cell of the meta form it makes the library's behaviour of the cell type (NumberEditor,
 * DatePicker, ComboBox) with its defaults; the combo handler keeps
 * the items the caller sets (the client reads them from the form). Any other cell type, the
 * create(IForm, IGridCell) form, and handler members the behaviours never call throw
 * UnsupportedOperationException.
 */
package com.vellelia.stubs.view;

import java.util.ArrayList;
import java.util.List;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yes.view.behavior.ComboBoxBaseBehavior;
import com.vellelia.yes.view.behavior.DateBaseBehavior;
import com.vellelia.yes.view.behavior.ICellBehaviorFactory;
import com.vellelia.yes.view.behavior.NumberBaseBehavior;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.control.IComboBoxHandler;
import com.vellelia.yigo.view.model.component.grid.IGridCell;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

public class CellBehaviorFactoryStandIn implements ICellBehaviorFactory {

	@Override
	public IUnitBehavior create(IForm form, IGridCell cell) {
		throw new UnsupportedOperationException("ICellBehaviorFactory.create(IForm, IGridCell)");
	}

	@Override
	public IUnitBehavior create(IForm form, MetaGridCell cell) {
		int type = cell.getCellType();
		if (type == ControlType.parse("NumberEditor")) {
			return new NumberBaseBehavior(form.getVE());
		}
		if (type == ControlType.parse("DatePicker")) {
			DateBaseBehavior b = new DateBaseBehavior(form.getVE());
			return b;
		}
		if (type == ControlType.parse("ComboBox")) {
			ComboBoxBaseBehavior b = new ComboBoxBaseBehavior(form.getVE());
			MetaComboBoxProperties p = (MetaComboBoxProperties) cell.getProperties();
			b.setHandler(new ComboHandler(p == null ? 0 : p.getSourceType()));
			return b;
		}
		throw new UnsupportedOperationException("cell type " + type);
	}

	/** The client's combo box handler: items as set, captions by value. */
	public static class ComboHandler implements IComboBoxHandler {
		private final int sourceType;
		private List<ComboBoxItem> items = new ArrayList<ComboBoxItem>();
		private boolean needBuild = true;

		public ComboHandler(int sourceType) {
			this.sourceType = sourceType;
		}

		public int getSourceType() {
			return sourceType;
		}

		public void refreshItems(IUnitContext context) {
			needBuild = false;
		}

		public List<ComboBoxItem> getItems() {
			return items;
		}

		public void setItems(List<ComboBoxItem> items) {
			this.items = items;
		}

		public String getItemCaption(Object value) throws Throwable {
			String v = TypeConvertor.toString(value);
			for (ComboBoxItem item : items) {
				if (item.getValue().equals(v)) {
					return item.getCaption();
				}
			}
			return "";
		}

		public boolean needBuild() {
			return needBuild;
		}

		public void setNeedBuild(boolean needBuild) {
			this.needBuild = needBuild;
		}

		public boolean isEditable() {
			return false;
		}

		public boolean isIntegerValue() {
			return false;
		}

		public boolean isCache() {
			return false;
		}

		public void setCache(boolean cache) {
			throw new UnsupportedOperationException("setCache");
		}

		public String getItemValue(String caption) {
			for (ComboBoxItem item : items) {
				if (item.getCaption().equals(caption)) {
					return item.getValue();
				}
			}
			return null;
		}

		public List<ComboBoxItem> getItemsByValue(String value) {
			throw new UnsupportedOperationException("getItemsByValue");
		}
	}
}
