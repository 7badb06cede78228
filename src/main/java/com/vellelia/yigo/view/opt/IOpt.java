/*
 * A single operation, run through doOpt, that may throw any Throwable.
 */
package com.vellelia.yigo.view.opt;

public interface IOpt {

	public void doOpt() throws Throwable;
}
