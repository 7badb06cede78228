/*
 * Abstract base for every row bookmark. It pairs an int type code returned by getRowType with a
 * mutable bookmark number.
 */
package com.vellelia.yigo.view.model.component.grid;

/**
 * 行号的接口，其中包括：
 * 1、IRowBkmk.Fix:固定行的行号
 * 2、IRowBkmk.Detail:明细行的行号
 * 3、IRowBkmk.Group:分组行的行号
 * 4、IRowBkmk.Total:总计行的行号
 * 5、IRowBkmk.Expand:展开行的行号
 * 
 *
 */
public abstract class IRowBkmk {
	public final static int Fix = 0;
	public final static int Detail = 1;
	public final static int Group = 2;
	public final static int Total = 3;
	public final static int Expand = 4;
	/**
	 * CustomDetail, CustomExpand and Multiple extend the five types named above.
	 */
	public final static int CustomDetail = 5; 
	public final static int CustomExpand = 6;
	public final static int Multiple = 7;
	
	/**
	 * Defaults to -1 and is public, so it can also be written directly. DetailRowBkmk equality
	 * compares only this number.
	 */
	public int bookmark = -1; 
	
	public int getBookmark(){
		return bookmark;
	}
	public void setBookmark(int bookmark){
		this.bookmark = bookmark;
	}
	
	public IRowBkmk(){
		super();
	}
	
	/**
	 * 取得明细行的行号类型
	 */
	abstract public int getRowType();
}
