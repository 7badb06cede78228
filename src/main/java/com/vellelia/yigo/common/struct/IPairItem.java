package com.vellelia.yigo.common.struct;

/**
 * An item of a value list (e.g. an enumerated dimension value).
 */
public interface IPairItem {
	public Object getValue();
}
