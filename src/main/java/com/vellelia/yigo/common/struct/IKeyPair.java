package com.vellelia.yigo.common.struct;

/**
 * Something identified by a key.
 */
public interface IKeyPair {
	public String getKey();
}
