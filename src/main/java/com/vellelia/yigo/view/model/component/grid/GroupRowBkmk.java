/*
 * Bookmark of a group row. It carries the group-by value, an ordered list of member bookmarks, a
 * leaf flag and an optional grid-row meta object. Members are appended with addRow and read back
 * by position with getRowAt.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;
import com.vellelia.yigo.meta.form.component.grid.IMetaGridRowObject;

import java.util.ArrayList;

/**
 * 分组行的行号，如MasterGroup
 * 
 *
 */
public class GroupRowBkmk extends IRowBkmk {

	/**
	 * 按照GROUP的条件来缓存这些IRowBkmk数组
	 */
	private ArrayList<IRowBkmk> rowArray = null;
	
	/**
	 * 如果这里分组的是MasterGroup的话，那到这边会生成多个GridUtil
	 */
	private IMetaGridRowObject metaObject = null;
	
	/**
	 * 是否是叶节点
	 */
	private boolean isLeaf = false;
	
	/**
	 * 自对应的groupBy值
	 */
	private MultiKey groupValue = null;

	/**
	 * groupValue may be null; the no-argument constructor passes null.
	 */
	public GroupRowBkmk(MultiKey groupValue) {
		super();
		
		this.groupValue = groupValue;
		this.rowArray = new ArrayList<IRowBkmk>();
	}
	
	public GroupRowBkmk() {
		this(null);		
	}
	
	/**
	 * Appends without any duplicate check.
	 */
	public void addRow(IRowBkmk rowBkmk){
		rowArray.add(rowBkmk);
	}
	
	public boolean isLeaf(){
		return isLeaf;
	}

	public void setLeaf(boolean isLeaf){
		this.isLeaf = isLeaf;
	}
	
	@Override
	public int getRowType() {
		return IRowBkmk.Group;
	}
	
	public int getRowCount(){
		return this.rowArray.size();
	}

	/**
	 * index must be between 0 and getRowCount() - 1.
	 */
	public IRowBkmk getRowAt(int index){
		return this.rowArray.get(index);
	}

	public IMetaGridRowObject getMetaObject() {
		return metaObject;
	}

	public void setMetaObject(IMetaGridRowObject metaObject) {
		this.metaObject = metaObject;
	}

	public void setGroupValue(MultiKey groupValue) {
		this.groupValue = groupValue;
	}
	
	public MultiKey getGroupValue() {
		return this.groupValue;
	}
}
