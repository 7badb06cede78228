/*
 * Copies a Table element to and from a MetaTable. Most attributes pass straight through with the
 * same default on both sides. TableMode and SourceType, however, are written as names and held as
 * indexes into TABLE_MODES and SOURCE_TYPES. indexOf turns a name into its position on load, and
 * save looks the name up by that position.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.dataobject.MetaTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaTableAction extends BaseDomAction<MetaTable> {
	// TableMode 0 head, 1 detail; SourceType 0 table, 1 query (statement), 2 formula, 3 interface (IMidProcess)
	private static final String[] TABLE_MODES = { "Head", "Detail" };
	/**
	 * The order of each array fixes the number stored in MetaTable, so reordering entries would
	 * change what every stored number means.
	 */
	private static final String[] SOURCE_TYPES = { "DataTable", "Query", "Formula", "Interface" };

	/**
	 * Does a linear, case-insensitive search and returns def when nothing matches, including when
	 * s is null, since equalsIgnoreCase(null) is false. For example, detail gives 1, Interface
	 * gives 3, and Detial gives the default 0.
	 */
	static int indexOf(String[] names, String s, int def) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(s)) {
				return i;
			}
		}
		return def;
	}

	@Override
	public void load(Document doc, Element ele, MetaTable obj, int runType) {
		obj.setKey(DomHelper.readAttr(ele, "Key", ""));
		obj.setCaption(DomHelper.readAttr(ele, "Caption", ""));
		obj.setDBTableName(DomHelper.readAttr(ele, "DBTableName", ""));
		// An unrecognised TableMode falls back to 0, which is Head, so a misspelled value loads
		// without error as a head table.
		obj.setTableMode(indexOf(TABLE_MODES, DomHelper.readAttr(ele, "TableMode", "Head"), 0));
		obj.setSourceType(indexOf(SOURCE_TYPES, DomHelper.readAttr(ele, "SourceType", "DataTable"), 0));
		obj.setPersist(DomHelper.readAttr(ele, "Persist", true));
		obj.setFormula(DomHelper.readAttr(ele, "Formula", ""));
		obj.setImpl(DomHelper.readAttr(ele, "Impl", ""));
		obj.setParentKey(DomHelper.readAttr(ele, "ParentKey", ""));
		obj.setHidden(DomHelper.readAttr(ele, "Hidden", false));
		obj.setUniquePrimary(DomHelper.readAttr(ele, "UniquePrimary", false));
		// LoadInMidUse, like Persist, defaults to true, and save passes the same true default.
		obj.setLoadInMidUse(DomHelper.readAttr(ele, "LoadInMidUse", true));
		obj.setIndexPrefix(DomHelper.readAttr(ele, "IndexPrefix", ""));
		obj.setPrimaryKey(DomHelper.readAttr(ele, "PrimaryKey", ""));
		obj.setRefreshFilter(DomHelper.readAttr(ele, "RefreshFilter", false));
		obj.setLazyLoad(DomHelper.readAttr(ele, "LazyLoad", false));
		obj.setHisTableName(DomHelper.readAttr(ele, "HisTableName", ""));
		obj.setOrderBy(DomHelper.readAttr(ele, "OrderBy", ""));
		obj.setGroupBy(DomHelper.readAttr(ele, "GroupBy", ""));
		obj.setUseCursor(DomHelper.readAttr(ele, "UseCursor", false));
		obj.setConvertor(DomHelper.readAttr(ele, "Convertor", ""));
	}

	@Override
	public void save(Document doc, Element ele, MetaTable obj, int runType) {
		DomHelper.writeAttr(ele, "Key", obj.getKey(), "");
		DomHelper.writeAttr(ele, "Caption", obj.getCaption(), "");
		DomHelper.writeAttr(ele, "DBTableName", obj.getDBTableName(), "");
		// getTableMode must be 0 or 1 and getSourceType 0 to 3; any other value makes the array
		// lookup throw ArrayIndexOutOfBoundsException.
		DomHelper.writeAttr(ele, "TableMode", TABLE_MODES[obj.getTableMode()], "Head");
		DomHelper.writeAttr(ele, "SourceType", SOURCE_TYPES[obj.getSourceType()], "DataTable");
		DomHelper.writeAttr(ele, "Persist", obj.isPersist(), true);
		DomHelper.writeAttr(ele, "Formula", obj.getFormula(), "");
		DomHelper.writeAttr(ele, "Impl", obj.getImpl(), "");
		DomHelper.writeAttr(ele, "ParentKey", obj.getParentKey(), "");
		DomHelper.writeAttr(ele, "Hidden", obj.isHidden(), false);
		DomHelper.writeAttr(ele, "UniquePrimary", obj.isUniquePrimary(), false);
		DomHelper.writeAttr(ele, "LoadInMidUse", obj.isLoadInMidUse(), true);
		DomHelper.writeAttr(ele, "IndexPrefix", obj.getIndexPrefix(), "");
		DomHelper.writeAttr(ele, "PrimaryKey", obj.getPrimaryKey(), "");
		DomHelper.writeAttr(ele, "RefreshFilter", obj.isRefreshFilter(), false);
		DomHelper.writeAttr(ele, "LazyLoad", obj.isLazyLoad(), false);
		DomHelper.writeAttr(ele, "HisTableName", obj.getHisTableName(), "");
		DomHelper.writeAttr(ele, "OrderBy", obj.getOrderBy(), "");
		DomHelper.writeAttr(ele, "GroupBy", obj.getGroupBy(), "");
		DomHelper.writeAttr(ele, "UseCursor", obj.isUseCursor(), false);
		DomHelper.writeAttr(ele, "Convertor", obj.getConvertor(), "");
	}
}
