/*
 * Holds one level of var variables and links to an optional outer level. contains and get search
 * this level first and then walk outward, while put only writes to this level.
 */
package com.vellelia.yes.parser;

import com.vellelia.yes.common.struct.StringHashMap;

/**
 * 一次公式计算的变量作用域：var 定义的变量，先查本层，再查外层。
 */
public class EvalScope {
	private final EvalScope parent;

	private final StringHashMap<Object> vars = StringHashMap.newInstance();

	public EvalScope(EvalScope parent) {
		this.parent = parent;
	}

	public boolean contains(String name) {
		// Checks for the key rather than a non-null value, so a variable assigned null still
		// counts as defined.
		return vars.containsKey(name) || (parent != null && parent.contains(name));
	}

	public Object get(String name) {
		// A null stored here hides the outer value: if inner x = null and outer x = 5, get returns
		// null.
		if (vars.containsKey(name)) {
			return vars.get(name);
		}
		return parent != null ? parent.get(name) : null;
	}

	/** 在本层定义（或改写）变量 */
	public void put(String name, Object value) {
		vars.put(name, value);
	}
}
