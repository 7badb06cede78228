/*
 * Contract for building an IDialog from an untyped configuration object.
 */
package com.vellelia.yigo.view.model.component.dialog;

public interface IDialogFactory {
	/**
	 * 创建IDialog对象
	 * 
	 * @return IDialog
	 */
	public IDialog create(Object config);
}
