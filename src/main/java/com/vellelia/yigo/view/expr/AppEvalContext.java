/*
 * Evaluation context that carries only a VE, which setVE can replace after construction.
 */
package com.vellelia.yigo.view.expr;

import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.tools.ve.VE;

public class AppEvalContext implements IEvalContext{
	
	private VE ve=null;
	
	public AppEvalContext(VE ve){
		this.ve=ve;
	}
	
	public void setVE(VE ve) {
		this.ve = ve;
	}

	public VE getVE() {
		return ve;
	}

}
