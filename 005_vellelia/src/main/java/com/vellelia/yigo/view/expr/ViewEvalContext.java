/*
 * Holds the state an expression evaluation on a form sees: the owning form, its container and VE,
 * per-grid row and column locations, per-table current row data, plus optional scope, script
 * handler, memory cache, tag and flags. The constructor seeds locations from the form's grids and
 * list views; updateLocation then moves them and getLocation reads them back. The remaining fields
 * are set and read through plain accessors.
 */
package com.vellelia.yigo.view.expr;

import com.vellelia.yes.parser.EvalScope;
import com.vellelia.yes.view.base.IImplForm;
import com.vellelia.yes.view.mem.DictMemCache;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.IDLookup;
import com.vellelia.yigo.view.model.base.LocationInfo;
import com.vellelia.yigo.view.model.component.container.IContainer;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.listview.IListView;

import java.util.HashMap;

public class ViewEvalContext implements IEvalContext {
	private IForm parent = null; // context parent should be don't used.
	private IContainer container = null; // expression owner's container
	private IForm form = null; // expression owner's form
	
	private HashMap<String, LocationInfo> locationMap = null;
	private HashMap<String, Object> rowDataMap = null;

	private String tag = "";
	private boolean inSide = false;
	private MetaBaseScript expHandler = null;
	private EvalScope scope = null; // expression eval's scope
	private DictMemCache memCache = null;
	private VE ve = null;
	private boolean background = false; // mark if in background
	
	/**
	 * A null form is accepted: VE and container stay null and both maps start empty.
	 */
	public ViewEvalContext(IForm form) {
		this.form = form;
		if (this.form != null) {
			this.ve = form.getVE();
			this.container = form.getContainer();
		}
		this.locationMap = new HashMap<String, LocationInfo>();
		this.rowDataMap = new HashMap<String, Object>();
		// Grid and list view keys share one map, so a list view with the same key as a grid
		// replaces that grid's entry; each entry starts at the focused row with column -1, e.g. a
		// grid focused on row 3 gives row 3, column -1.
		if (form != null) {
			IDLookup lookup = form.getLookup();
			int size = lookup.getGridCount();
			for (int i = 0; i < size; i++) {
				IGrid grid = lookup.getGrid(i);
				this.locationMap.put(grid.getKey(), new LocationInfo(grid.getKey(), grid.getFocusRowIndex(), -1));
			}
			int size1 = lookup.getListViewCount();
			for (int i = 0; i < size1; i++) {
				IListView list = lookup.getListView(i);
				this.locationMap.put(list.getKey(), new LocationInfo(list.getKey(), list.getFocusRowIndex(), -1));
			}
		}
	}

	public void setParent(IImplForm parent) {
		this.parent = parent;
	}

	public IForm getParent() {
		return parent;
	}

	/**
	 * 是否直接在组件中方内部使用，不可以穿越组件
	 */
	public boolean inSide() {
		return inSide;
	}

	public void setInside(boolean inside) {
		inSide = inside;
	}

	public void setContainer(IContainer container) {
		this.container = container;
	}

	public IContainer getContainer() {
		return container;
	}

	public MetaBaseScript getExpHandler() {
		return expHandler;
	}

	public void setExpHandler(MetaBaseScript expHandler) {
		this.expHandler = expHandler;
	}

	public VE getVE() {
		return this.ve;
	}

	public IForm getForm() {
		return this.form;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public void setLocation(String gridKey, LocationInfo rowLocation) {
		locationMap.put(gridKey, rowLocation);
	}

	/**
	 * Mutates an existing LocationInfo in place, so any holder of that object, such as one passed
	 * to setLocation, sees the new row and column.
	 */
	public void updateLocation(String gridKey, int row, int column) {
		LocationInfo loc = locationMap.get(gridKey);
		if (loc == null) {
			loc = new LocationInfo(gridKey, row, column);
			locationMap.put(gridKey, loc);
		} else {
			loc.setRow(row);
			loc.setColumn(column);
		}
	}

	/**
	 * Row-only variant: an existing entry keeps its column, while a new entry gets -1; e.g. after
	 * updateLocation("G", 5, 2), updateLocation("G", 7) leaves row 7, column 2.
	 */
	public void updateLocation(String gridKey, int row) {
		LocationInfo loc = locationMap.get(gridKey);
		if (loc == null) {
			loc = new LocationInfo(gridKey, row, -1);
			locationMap.put(gridKey, loc);
		} else {
			loc.setRow(row);
		}
	}

	public LocationInfo getLocation(String key) {
		return locationMap.get(key);
	}

	public void setRowData(String tableKey, Object row) {
		rowDataMap.put(tableKey, row);
	}

	public Object getRowData(String tableKey) {
		return rowDataMap.get(tableKey);
	}

	/**
	 * Needed because getRowData returns null both for a missing table key and for one stored with
	 * a null row.
	 */
	public boolean containsRowData(String tableKey) {
		return rowDataMap.containsKey(tableKey);
	}

	public void setScope(EvalScope scope) {
		this.scope = scope;
	}

	public EvalScope getScope() {
		return this.scope;
	}

	public void setMemCache(DictMemCache memCache) {
		this.memCache = memCache;
	}

	public DictMemCache getMemCache() {
		return this.memCache;
	}

	/**
	 * Reads the environment through the form's VE on each call rather than the VE cached by the
	 * constructor, so it requires a non-null form.
	 */
	@Override
	public Env getEnv() {
		return this.form.getVE().getEnv();
	}

	public void setBackground(boolean background) {
		this.background = background;
	}

	public boolean isBackground() {
		return this.background;
	}
}
