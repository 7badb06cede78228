/*
 * Sorted lookup from a group key to its GroupRowBkmk.
 */
package com.vellelia.yigo.view.model.component.grid;

import com.vellelia.yes.common.struct.MultiKey;

import java.util.TreeMap;

/**
 * GroupRowBkmk对应的Map容器类
 * 
 *
 */
public class GridGroupMap {
	/**
	 * Key 对应分组的MultiKey; Value对应分组的IRowBkmk对象
	 */
	private TreeMap<MultiKey, GroupRowBkmk> map = null;
	
	/**
	 * 根据keyArray值，将相关的行集合到当前GroupRowBkmk上
	 * @param keyArray
	 */
	public void put(MultiKey keyArray, GroupRowBkmk rowBkmk) {
		map.put(keyArray, rowBkmk);
	}
	
	/**
	 * 获取相对应的节点
	 * @param keyArray
	 */
	public GroupRowBkmk get(MultiKey keyArray) {
		return map.get(keyArray);
	}
	
	public GridGroupMap(){
		// Keys are compared with MultiKey.newComparator, so distinct MultiKey objects it ranks
		// equal share one entry. put replaces the previous value, and get returns null when a key
		// is absent.
		map = new TreeMap<MultiKey, GroupRowBkmk>(MultiKey.newComparator());
	}
}
