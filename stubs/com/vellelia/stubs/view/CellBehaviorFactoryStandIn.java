/*
 * Stand-in for the desktop client's cell behaviour factory and its combo box and dictionary handlers
 * (ICellBehaviorFactory, IComboBoxHandler, IDictHandler; the client is not in the project, the library only
 * holds the factory it registers). For a grid cell of the meta form it makes the library's behaviour of the
 * cell type (NumberEditor, DatePicker, ComboBox, Dict, CheckBox) with its defaults; the combo handler keeps
 * the items the caller sets (the client reads them from the form), the dictionary handler answers the
 * cell's item key and the captions the caller puts by OID (the client reads them from the dictionary
 * cache). Any other cell type, the create(IForm, IGridCell) form, and handler members the behaviours
 * never call throw UnsupportedOperationException.
 */
package com.vellelia.stubs.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.vellelia.yes.common.struct.ComboBoxItem;
import com.vellelia.yes.view.behavior.CheckBoxBaseBehavior;
import com.vellelia.yes.view.behavior.ComboBoxBaseBehavior;
import com.vellelia.yes.view.behavior.DateBaseBehavior;
import com.vellelia.yes.view.behavior.DictBaseBehavior;
import com.vellelia.yes.view.behavior.ICellBehaviorFactory;
import com.vellelia.yes.view.behavior.NumberBaseBehavior;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IComponent;
import com.vellelia.yigo.view.model.component.control.IComboBoxHandler;
import com.vellelia.yigo.view.model.component.grid.IGridCell;
import com.vellelia.yigo.view.model.component.handle.IDictHandler;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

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
			return new DateBaseBehavior(form.getVE());
		}
		if (type == ControlType.parse("ComboBox")) {
			ComboBoxBaseBehavior b = new ComboBoxBaseBehavior(form.getVE());
			MetaComboBoxProperties p = (MetaComboBoxProperties) cell.getProperties();
			b.setHandler(new ComboHandler(p == null ? 0 : p.getSourceType()));
			return b;
		}
		if (type == ControlType.parse("Dict")) {
			DictBaseBehavior b = new DictBaseBehavior(form.getVE());
			MetaDictProperties p = (MetaDictProperties) cell.getProperties();
			b.setAllowMultiSelection(p.isAllowMultiSelection());
			b.setDictHandler(new DictHandler(p.getItemKey()));
			return b;
		}
		if (type == ControlType.parse("CheckBox")) {
			return new CheckBoxBaseBehavior(form.getVE());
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

	/** The client's dictionary handler: the cell's item key, captions as put by OID. */
	public static class DictHandler implements IDictHandler {
		private final String itemKey;
		private final Map<Long, String> captions = new HashMap<Long, String>();

		public DictHandler(String itemKey) {
			this.itemKey = itemKey;
		}

		public void putCaption(long oid, String caption) {
			captions.put(oid, caption);
		}

		public String getItemKey(IUnitContext context) {
			return itemKey;
		}

		public String getShowCaption(ItemData data) {
			String c = captions.get(data.getOID());
			return c == null ? "" : c;
		}

		public String getShowCaption(List<ItemData> datas, boolean independent) {
			StringBuilder sb = new StringBuilder();
			for (ItemData d : datas) {
				sb.append(sb.length() == 0 ? "" : ",").append(getShowCaption(d));
			}
			return sb.toString();
		}

		public IDictFilter getDictFilter(IUnitContext c, String key) {
			throw new UnsupportedOperationException("getDictFilter");
		}

		public boolean refreshFilter(IUnitContext context, IDictFilter filter) {
			throw new UnsupportedOperationException("refreshFilter");
		}

		public boolean isDynamic() {
			throw new UnsupportedOperationException("isDynamic");
		}

		public boolean isComp() {
			throw new UnsupportedOperationException("isComp");
		}

		public int getDictType(String key) {
			throw new UnsupportedOperationException("getDictType");
		}

		public IForm getForm() {
			throw new UnsupportedOperationException("getForm");
		}

		public void setFilters(List<IDictFilter> filters) {
			throw new UnsupportedOperationException("setFilters");
		}

		public ItemData getRoot(IUnitContext c) {
			throw new UnsupportedOperationException("getRoot");
		}

		public void autoComplete(IComponent srcComp, IUnitContext context, String searchText, IDictFilter filter, ItemData item, int nodeType) {
			throw new UnsupportedOperationException("autoComplete");
		}
	}
}
