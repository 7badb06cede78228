/*
 * Carries per-form flags for standalone mode and impending display, plus a FormDependency made
 * once in the constructor.
 */
package com.vellelia.yigo.view.model.base;

import com.vellelia.yes.view.uistruct.FormDependency;

public class ImplParas {

	public ImplParas() {
		formDependency = new FormDependency();
	}

	private boolean standalone = false;
	public void setStandalone(boolean standalone) {this.standalone = standalone;}
	public boolean isStandalone() {return this.standalone;	}
	
	// 表单是否即将显示
	private boolean willShow = false;
	public void setWillShow(boolean enable) {this.willShow = enable;}
	public boolean willShow() {return this.willShow;}
	
	// 表单依赖
	private FormDependency formDependency = null;
	/**
	 * No setter exists and the constructor fills this field, so the getter never returns null.
	 */
	public FormDependency getFormDependency() {return this.formDependency;}
}
