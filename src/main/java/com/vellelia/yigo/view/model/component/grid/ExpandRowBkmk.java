/*
 * An Expand bookmark built like CustomExpandRowBkmk, except that each condition key in an
 * expand-row map holds exactly one bookmark instead of a bucket of them. Alongside those maps it
 * keeps a duplicate-free flat list of every bookmark added. The number of expand-row maps is set
 * in the constructor.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 展开的明细行的行号 1、展开的明细行，当前一般结合grid的分组模式一同使用。 2、展开的明细行在缓存中分为顶级的IRowBkmk（如GroupColumnBkmk/TotalRowBkmk）和扩展出行的IRowBkmk（比如某一行对应n行明细行）。
 * 顶级的IRowBkmk作为真正的rowBkmk存储在rowMap中，而扩展出的IRowBkmk存在单独的导航中。
 * 所以平时操作的是顶级的导航IRowBkmk长度，不会影响到grid的条目长度。 实际上当前的导航对应实际的扩展行。
 * 2、当前的这个类，可以看做是一个多层树状结构，最外层包含的是顶级的导航位置列表，然后每个导航位置存储对应的明细行
 * 3、有一类控件叫只读表格，当前的这个扩展明细行需要参照那个类。导航行中，包含两类行数据，主要行和导航行。 4、一个主要行中，对应着不同维度的多个导航行
 * 5、实际上ExpandRowBkmk只是一个辅助方便逻辑处理，便于把所有导航量放在一起打包传递的类。 某些情况下，结合GridGroupMap才能完成整个逻辑。 2、实际上在逻辑中关系为
 * GroupRowBkmk=<<ExpandRowBkmk
 */
public class ExpandRowBkmk extends IRowBkmk {

	@Override
	public int getRowType() {
		return IRowBkmk.Expand;
	}

	private ArrayList<IRowBkmk> rowArray = null;
	/**
	 * One map per expand row; the list position is the expandRowIndex used by add and get.
	 */
	private ArrayList<TreeMap<MultiKey/*condKey*/, IRowBkmk>> expandRowMapList = null;

	public int size() {
		return this.rowArray.size();
	}
	
	public void add(int index, MultiKey condKey, IRowBkmk detailRowBkmk) {
		// Uses equals, so DetailRowBkmk entries with the same bookmark number are listed once.
		if (!this.rowArray.contains(detailRowBkmk))
			this.rowArray.add(detailRowBkmk);
		
		// put replaces any earlier bookmark for condKey in that map, while the replaced bookmark
		// stays in the flat list. For example, add(0, k, a) then add(0, k, b) leaves the list [a,
		// b] and the map k→b.
		expandRowMapList.get(index).put(condKey, detailRowBkmk);
	}

	public IRowBkmk get(int originIndex) {
		return this.rowArray.get(originIndex);
	}
	
	/**
	 * Returns null when nothing was added under condKey for that expand row. An index at or beyond
	 * the constructor count throws IndexOutOfBoundsException.
	 */
	public IRowBkmk get(int expandRowIndex, MultiKey condKey) {
		return this.expandRowMapList.get(expandRowIndex).get(condKey);
	}
	
	public ExpandRowBkmk(int expandRowCount) {
		super();
		
		rowArray = new ArrayList<IRowBkmk>();
		expandRowMapList = new ArrayList<TreeMap<MultiKey, IRowBkmk>>();		
		
		for (int i = 0; i < expandRowCount; ++i) {
			// Keys are compared with MultiKey.newComparator, not equals.
			this.expandRowMapList.add(new TreeMap<MultiKey, IRowBkmk>(MultiKey.newComparator()));
		}
	}
}
