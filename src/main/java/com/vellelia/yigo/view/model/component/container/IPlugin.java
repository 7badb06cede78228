/*
 * Declares a container pane that also takes a VE, a value and a load step.
 */
package com.vellelia.yigo.view.model.component.container;

import com.vellelia.yigo.tools.ve.VE;

public interface IPlugin extends IContainerPane{
	
	public void setVE(VE ve);
	
	public void setValue(Object v);
	
	public void load() throws Throwable;
}
