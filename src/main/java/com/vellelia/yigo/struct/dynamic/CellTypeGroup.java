/*
 * Ordered list of CellTypeDef entries that keeps duplicates and iterates in the order they were
 * added.
 */
package com.vellelia.yigo.struct.dynamic;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 一个表单中类型不定单元格可用的类型定义
 */
public class CellTypeGroup implements Iterable<CellTypeDef> {
	private ArrayList<CellTypeDef> defs = new ArrayList<CellTypeDef>();

	public void add(CellTypeDef def) {
		defs.add(def);
	}

	public int size() {
		return defs.size();
	}

	@Override
	public Iterator<CellTypeDef> iterator() {
		return defs.iterator();
	}
}
