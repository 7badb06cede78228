/*
 * Default context that also carries the OID of the document whose rights are computed.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yes.mid.base.MidVE;

/**
 * 权限计算的上下文：另带所求权限的单据 OID。
 */
public class RightsContext extends DefaultContext {
	/**
	 * Stays -1 until setOID is called.
	 */
	private long oid = -1L;

	public RightsContext(MidVE ve) {
		super(ve);
	}

	public RightsContext(DefaultContext context) throws Throwable {
		super(context);
	}

	public long getOID() {
		return oid;
	}

	public void setOID(long oid) {
		this.oid = oid;
	}
}
