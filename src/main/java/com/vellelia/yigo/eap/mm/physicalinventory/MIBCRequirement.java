/*
 * Implements ICCIdentityIDProcess as the "Requirement" type, keeping the viewer and ABC analysis
 * parameters passed to its constructor; process returns a null row set.
 */
package com.vellelia.yigo.eap.mm.physicalinventory;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.ui.IViewer;

public class MIBCRequirement implements ICCIdentityIDProcess {

	public static final String TYPE = "Requirement";

	private IViewer ui;

	private ABCAnalysis4CycleCounting paras;

	public MIBCRequirement(IViewer _ui, ABCAnalysis4CycleCounting _paras) {
		this.ui = _ui;
		this.paras = _paras;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public BKRowSet process() throws Throwable {

		return null;
	}

}
