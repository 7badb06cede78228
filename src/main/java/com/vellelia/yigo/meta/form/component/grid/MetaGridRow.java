/*
 * Holds one row of a grid definition: its cells in the order their GridCell tags appear, the row
 * options, and three optional children, a row expansion, a row tree and a check-rule collection.
 * createChildMetaObject routes each child tag either to the cell list or to one of those fields.
 * After loading, doPostProcess gives the row's tableKey to every bound cell that lacks a table
 * key, then runs the inherited post-processing, and finally post-processes the three optional
 * children. getChildMetaObjects lists only those three children and never the cells.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yes.common.struct.report.MultiDimValue;
import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.MetaUICheckRuleCollection;

import java.util.LinkedList;

/**
 * A row of a grid definition: its cells in column order and the row options (type, table, group, area,
 * detail, expand, tree).
 */
public class MetaGridRow extends GenericNoKeyCollection<MetaGridCell> implements IMetaGridRowObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "GridRow";

	private String key = "";
	/**
	 * Numeric options start at -1 (row height, area index, detail index, default layer) or at 0
	 * (row type, link type, recycle mode).
	 */
	private int rowType = 0;
	private int rowHeight = -1;
	private boolean groupHead = false;
	private boolean groupTail = false;
	private int areaIndex = -1;
	private boolean areaHead = false;
	private boolean areaTail = false;
	private boolean areaExpand = false;
	private boolean detailHead = false;
	private boolean detailTail = false;
	private int detailIndex = -1;
	private String detailKey = "";
	private int linkType = 0;
	private String target = "";
	private String source = "";
	private String targetFields = "";
	private String sourceFields = "";
	private String backColor = "";
	private int defaultLayer = -1;
	/**
	 * Table key that doPostProcess copies into the data binding of each cell whose binding has
	 * none.
	 */
	private String tableKey = "";
	private String groupKey = "";
	private String visible = "";
	private boolean frozen = false;
	private String refKey = "";
	private String keywords = "";
	private int recycleMode = 0;
	private String rowTreeImg = "";
	/**
	 * Optional children, each null until its tag is read or its setter is called.
	 */
	private MetaRowExpand rowExpand = null;
	private MetaRowTree rowTree = null;
	private MultiDimValue dimValue = null;
	private MetaUICheckRuleCollection checkRuleCollection = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getRowType() {
		return rowType;
	}

	public void setRowType(int rowType) {
		this.rowType = rowType;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public boolean isGroupHead() {
		return groupHead;
	}

	public void setGroupHead(boolean groupHead) {
		this.groupHead = groupHead;
	}

	public boolean isGroupTail() {
		return groupTail;
	}

	public void setGroupTail(boolean groupTail) {
		this.groupTail = groupTail;
	}

	public int getAreaIndex() {
		return areaIndex;
	}

	public void setAreaIndex(int areaIndex) {
		this.areaIndex = areaIndex;
	}

	public boolean isAreaHead() {
		return areaHead;
	}

	public void setAreaHead(boolean areaHead) {
		this.areaHead = areaHead;
	}

	public boolean isAreaTail() {
		return areaTail;
	}

	public void setAreaTail(boolean areaTail) {
		this.areaTail = areaTail;
	}

	public boolean isAreaExpand() {
		return areaExpand;
	}

	public void setAreaExpand(boolean areaExpand) {
		this.areaExpand = areaExpand;
	}

	public boolean isDetailHead() {
		return detailHead;
	}

	public void setDetailHead(boolean detailHead) {
		this.detailHead = detailHead;
	}

	public boolean isDetailTail() {
		return detailTail;
	}

	public void setDetailTail(boolean detailTail) {
		this.detailTail = detailTail;
	}

	public int getDetailIndex() {
		return detailIndex;
	}

	public void setDetailIndex(int detailIndex) {
		this.detailIndex = detailIndex;
	}

	public String getDetailKey() {
		return detailKey;
	}

	public void setDetailKey(String detailKey) {
		this.detailKey = detailKey;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTargetFields() {
		return targetFields;
	}

	public void setTargetFields(String targetFields) {
		this.targetFields = targetFields;
	}

	public String getSourceFields() {
		return sourceFields;
	}

	public void setSourceFields(String sourceFields) {
		this.sourceFields = sourceFields;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public int getDefaultLayer() {
		return defaultLayer;
	}

	public void setDefaultLayer(int defaultLayer) {
		this.defaultLayer = defaultLayer;
	}

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}

	public String getRefKey() {
		return refKey;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getRecycleMode() {
		return recycleMode;
	}

	public void setRecycleMode(int recycleMode) {
		this.recycleMode = recycleMode;
	}

	public String getRowTreeImg() {
		return rowTreeImg;
	}

	public void setRowTreeImg(String rowTreeImg) {
		this.rowTreeImg = rowTreeImg;
	}

	public MetaRowExpand getRowExpand() {
		return rowExpand;
	}

	public void setRowExpand(MetaRowExpand rowExpand) {
		this.rowExpand = rowExpand;
	}

	public MetaRowTree getRowTree() {
		return rowTree;
	}

	public void setRowTree(MetaRowTree rowTree) {
		this.rowTree = rowTree;
	}

	public MultiDimValue getDimValue() {
		return dimValue;
	}

	public void setDimValue(MultiDimValue dimValue) {
		this.dimValue = dimValue;
	}

	public MetaUICheckRuleCollection getCheckRuleCollection() {
		return checkRuleCollection;
	}

	public void setCheckRuleCollection(MetaUICheckRuleCollection checkRuleCollection) {
		this.checkRuleCollection = checkRuleCollection;
	}

	/**
	 * Inserts the given cells before position index of the cell list and shifts later cells right;
	 * for example, cells A, B, C with index 1 and [X] become A, X, B, C. The index must lie
	 * between 0 and the current cell count.
	 */
	public void addAll(int index, java.util.List<MetaGridCell> cells) {
		list.addAll(index, cells);
	}

	/**
	 * Always 0, the object type that IMetaGridRowObject gives to a row rather than to a row group.
	 */
	@Override
	public int getObjectType() {
		return 0;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	/**
	 * Lists the three optional children, which may still be null; neither the cells nor any
	 * children of the superclass are added here.
	 */
	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, rowExpand, rowTree, checkRuleCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		// Each cell is appended to the row as soon as its tag is read, so cell order follows tag
		// order.
		if (MetaGridCell.TAG_NAME.equals(tagName)) {
			MetaGridCell cell = new MetaGridCell();
			add(cell);
			return cell;
		} else if (MetaRowExpand.TAG_NAME.equals(tagName)) {
			return rowExpand = new MetaRowExpand();
		} else if (MetaRowTree.TAG_NAME.equals(tagName)) {
			return rowTree = new MetaRowTree();
		} else if (MetaUICheckRuleCollection.TAG_NAME.equals(tagName)) {
			return checkRuleCollection = new MetaUICheckRuleCollection();
		}
		// Any other tag yields null.
		return null;
	}

	/** A cell bound to a column without a table of its own shows the table of its row. */
	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		// This runs before the inherited post-processing, so the keys are already filled in by
		// then. A binding whose key is null or empty receives the row's key: a row with "T" and a
		// cell with "" gives "T", a cell keyed "U" keeps "U", and a cell without a binding is
		// skipped.
		for (MetaGridCell cell : this) {
			if (cell.getDataBinding() != null && (cell.getDataBinding().getTableKey() == null || cell.getDataBinding().getTableKey().isEmpty())) {
				cell.getDataBinding().setTableKey(tableKey);
			}
		}
		super.doPostProcess(flag, callback);
		// Post-processes the row expansion, row tree and check rules with the same flag and
		// callback; because the list comes from getChildMetaObjects, any change there also changes
		// what is processed here.
		LinkedList<Object> children = new LinkedList<Object>();
		getChildMetaObjects(children);
		for (Object child : children) {
			((AbstractMetaObject) child).doPostProcess(flag, callback);
		}
	}

	/**
	 * Returns depthClone instead of the inherited clone.
	 */
	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGridRow();
	}
}
