/*
 * Contract for building an IFileChooser from an untyped configuration object.
 */
package com.vellelia.yigo.view.model.component.filechooser;

public interface IFileChooserFactory {
	/**
	 * 创建IFileChooser对象
	 * 
	 * @return IFileChooser
	 */
	public IFileChooser create(Object config);
}
