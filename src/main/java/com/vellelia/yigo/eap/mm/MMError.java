/*
 * Error type whose text description goes unchanged to the BKError constructor.
 */
package com.vellelia.yigo.eap.mm;

import com.vellelia.myerp.exception.BKError;

public class MMError extends BKError {  
	
	public MMError(String errDes) {
		super(errDes);
	}

	private static final long serialVersionUID = 1L;

	
}
