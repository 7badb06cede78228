/*
 * Starts, stops and checks timer tasks, each call naming a form and a caller string.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.view.model.IForm;

public interface ITaskProxy {
	
	void startTimerTask(IForm form, String caller);
	
	void stopTimerTask(IForm form, String caller);
	
	boolean isTimerTaskStarted(IForm form, String caller);
}
