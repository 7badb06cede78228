/*
 * Builds trees of dimension values in which each node holds one value, the dimension field it
 * belongs to and the source field being expanded, with links to its parent and children. A node
 * with no dimension field is a root made from a source field. Leaves mark the finest value
 * combinations. A leaf's path key, read from the leaf up to the root, names one expanded column,
 * and the parent links let callers walk back up to check the value at every level.
 */
package com.vellelia.yigo.struct.expand.processor;

import com.vellelia.yigo.common.struct.IPairItem;
import com.vellelia.yigo.struct.expand.IExpandDimensionField;
import com.vellelia.yigo.struct.expand.IExpandSourceField;

import java.util.ArrayList;
import java.util.List;

/**
 * 维度数据项
 */
public class DimensionItem<D extends IPairItem, S extends IExpandSourceField<F>, F extends IExpandDimensionField> {
	private D dimensionData = null;
	private S sourceField = null;
	private F dimensionField = null;
	private DimensionItem<D,S,F> parent = null;
	/**
	 * Created lazily by ensureChildren, so it stays null for a node that never got a child.
	 */
	private ArrayList<DimensionItem<D,S,F>> children = null;

	/**
	 * 
	 * @param dimensionData 枚举值数据
	 * @param dimensionField 维度字段
	 * @param sourceField 源字段
	 */
	public DimensionItem(D dimensionData, F dimensionField, S sourceField) {
		this.dimensionData = dimensionData;
		this.sourceField = sourceField;
		this.dimensionField = dimensionField;
	}

	public D getData() {
		return this.dimensionData;
	}

	public F getDimensionField() {
		return this.dimensionField;
	}

	public S getSourceField() {
		return this.sourceField;
	}

	/**
	 * 判断是否是模板字段生成的根节点
	 */
	public boolean isRoot() {
		return this.dimensionField == null;
	}

	public void setParent(DimensionItem<D,S,F> parent) {
		this.parent = parent;
	}

	public DimensionItem<D,S,F> getParent() {
		return this.parent;
	}

	/**
	 * Sets the back-link as well, which getPathKey and parent walks depend on; items added
	 * straight to the list from getChildren get no parent.
	 */
	public void addChild(DimensionItem<D,S,F> item) {
		this.ensureChildren().add(item);
		item.setParent(this);
	}

	public ArrayList<DimensionItem<D,S,F>> getChildren() {
		return this.ensureChildren();
	}

	private ArrayList<DimensionItem<D,S,F>> ensureChildren() {
		if (this.children == null) {
			this.children = new ArrayList<DimensionItem<D,S,F>>();
		}
		return this.children;
	}
	
	/**
	 * 获取叶子节点数目
	 */
	public int getLeafCount() {
		// A childless node counts itself, so a root with no children yields 1, and getAllLeafs
		// then returns that root itself.
		if (this.children == null || this.children.size() == 0) {
			return 1;
		}
		int result = 0;
		for (DimensionItem<D,S,F> item : this.children) {
			result += item.getLeafCount();
		}
		return result;
	}
	
	/**
	 * 获取所有的叶子节点
	 */
	public List<DimensionItem<D,S,F>> getAllLeafs() {
		ArrayList<DimensionItem<D,S,F>> list = new ArrayList<DimensionItem<D,S,F>>();
		this.loadAllLeaf(list);
		return list;
	}

	private void loadAllLeaf(List<DimensionItem<D,S,F>> list) {
		if (this.children == null || this.children.size() == 0) {
			list.add(this);
			return;
		}
		for (DimensionItem<D,S,F> item : this.children) {
			item.loadAllLeaf(list);
		}
	}
	
	/**
	 * Appends "__" plus each value from this node up through every ancestor, with the root last;
	 * values B under A under root R give "__B__A__R". Every node on the path needs non-null data,
	 * since getValue is called on each.
	 */
	public String getPathKey() {
		StringBuilder sb = new StringBuilder("");
		DimensionItem<D,S,F> item = this;
		while (item != null) {
			sb.append("__").append(item.getData().getValue());
			item = item.getParent();
		}
		return sb.toString();
	}
}
