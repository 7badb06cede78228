/*
 * Task that runs with a form and an argument array, and is registered on IForm per event name.
 */
package com.vellelia.yigo.view.model;

public interface IFormCallback {
	public void doTask(IForm form,Object arg[]) throws Throwable ;
}
