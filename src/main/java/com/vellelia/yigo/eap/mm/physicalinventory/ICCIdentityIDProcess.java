/*
 * Contract pairing a type string with a process step that returns a BKRowSet and may throw any
 * Throwable.
 */
package com.vellelia.yigo.eap.mm.physicalinventory;

import com.vellelia.myerp.common.rowset.BKRowSet;

public interface ICCIdentityIDProcess {
	public String getType();
	public BKRowSet process() throws Throwable;
}
