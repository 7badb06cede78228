package com.vellelia.yes.common.struct;

/**
 * A String-keyed map that ignores the case of its keys (the name used by metadata code).
 */
public class HashMapIgnoreCase<V> extends StringHashMap<V> {
	private static final long serialVersionUID = 1L;
}
