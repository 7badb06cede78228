package com.vellelia.yes.mid.session;

public class OperatorSessionProvider {

	private static final OperatorSessionProvider instance = new OperatorSessionProvider();

	public static OperatorSessionProvider getInstance() {
		return instance;
	}

	/** A new operator session for one login. */
	public IOperatorSession getOperatorSession() {
		return new OperatorSession();
	}
}
