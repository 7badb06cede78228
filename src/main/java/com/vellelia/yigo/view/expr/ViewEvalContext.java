/*
 * Holds the state an expression sees while it is evaluated against a form: the form, its VE and
 * container, an optional parent, and the current row and column of each grid or list view, keyed
 * by component key. The constructor seeds those positions from each component's focused row;
 * updateLocation and setLocation then move them as evaluation goes on, and getLocation reads them
 * back. The other fields, such as the tag, the area and column indexes, the scope, the memory
 * cache and the background flag, are plain values that callers set and read.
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
	private IForm parent = null;
	private IContainer container = null;
	private IForm form = null;
	private HashMap<String, LocationInfo> locationMap = null;
	private String tag = "";
	private boolean inSide = false;
	/**
	 * These index fields stay at -1 until a caller sets them.
	 */
	private int areaIndex = -1;
	private int expandArea = -1;
	private int colIndex = -1;
	private MetaBaseScript expHandler = null;
	private EvalScope scope = null;
	private DictMemCache memCache = null;
	private VE ve = null;
	private boolean background = false;
	
	public ViewEvalContext(IForm form) {
		this.form = form;
		// A null form is accepted here; the VE and container then stay null and the location map
		// stays empty.
		if (form != null) {
			ve = form.getVE();
			container = form.getContainer();
		}
		this.locationMap = new HashMap<String, LocationInfo>();
		if(form!=null){
			IDLookup lookup = form.getLookup();
			int gridCount = lookup.getGridCount();
			for (int idx = 0; idx < gridCount; idx++) {
				IGrid grid = lookup.getGrid(idx);
				this.locationMap.put(grid.getKey(), new LocationInfo(grid.getKey(), grid.getFocusRowIndex(), -1));
			}
			// List views go into the same map after the grids, so a list view whose key matches a
			// grid replaces that grid's entry.
			int listViewCount = lookup.getListViewCount();
			for (int index = 0; index < listViewCount; index++) {
				IListView listView = lookup.getListView(index);
				this.locationMap.put(listView.getKey(), new LocationInfo(listView.getKey(), listView.getFocusRowIndex(), -1));
			}
		}
	}
	
	public void setParent(IImplForm parent) {
		this.parent = parent;
	}

	public IForm getParent() {
		return parent;
	}
	
	public boolean inSide(){
		return inSide;
	}
	public void setInside(boolean inSide){
		this.inSide = inSide;
	}
	public int getAreaIndex() {
		return this.areaIndex;
	}
	public void setAreaIndex(int areaIndex) {
		this.areaIndex = areaIndex;
	}
	
	public int getExpandArea() {
		return this.expandArea;
	}
	public void setExpandArea(int expandArea) {
		this.expandArea = expandArea;
	}
	
	public int getColIndex() {
		return colIndex;
	}

	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}

	public void setContainer(IContainer container) {
		this.container = container;
	}

	public IContainer getContainer() {
		return this.container;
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
	
	public void setLocation(String gridKey, LocationInfo location) {
		this.locationMap.put(gridKey, location);
	}

	/**
	 * Changes an existing LocationInfo in place, so a reference obtained earlier from getLocation
	 * also sees the new row and column.
	 */
	public void updateLocation(String gridKey, int row, int column) {
		LocationInfo location = this.locationMap.get(gridKey);
		if (location == null) {
			location = new LocationInfo(gridKey, row, column);
			this.locationMap.put(gridKey, location);
		} else {
			location.setRow(row);
			location.setColumn(column);
		}
	}
	
	/**
	 * Keeps the stored column for a key already present; an unknown key gets column -1.
	 */
	public void updateLocation(String gridKey, int row) {
		LocationInfo location = this.locationMap.get(gridKey);
		if(location == null) {
			location = new LocationInfo(gridKey, row, -1);
			this.locationMap.put(gridKey, location);
		} else {
			location.setRow(row);
		}
	}

	public LocationInfo getLocation(String gridKey) {
		return this.locationMap.get(gridKey);
	}
	
	public void setScope(EvalScope scope) {
		this.scope = scope;
	}

	public EvalScope getScope() {
		return scope;
	}

	public void setMemCache(DictMemCache memCache) {
		this.memCache = memCache;
	}

	public DictMemCache getMemCache() {
		return memCache;
	}

	/**
	 * Needs a non-null form, unlike the constructor, and reads the VE through the form rather than
	 * from the cached ve field.
	 */
	public Env getEnv() {
		return this.form.getVE().getEnv();

	}
	
	public void setBackground(boolean flag) {
		this.background = flag;
	}
	
	public boolean isBackground() {
		return this.background;
	}

}
