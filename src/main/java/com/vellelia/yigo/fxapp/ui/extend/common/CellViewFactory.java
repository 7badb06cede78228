/*
 * Picks the cell view factory: a non-empty class path is instantiated reflectively and cast to
 * ICellViewFactory, while an empty one yields DefaultCellViewFactory.
 */
package com.vellelia.yigo.fxapp.ui.extend.common;

import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yigo.fxapp.ui.extend.impl.DefaultCellViewFactory;

public class CellViewFactory {
	public static ICellViewFactory getCellViewFactory(String classPath) throws Throwable {
		ICellViewFactory factory;
		if (!classPath.isEmpty()) {
			factory = (ICellViewFactory) ReflectUtil.newInstance(classPath);
		} else {
			factory = new DefaultCellViewFactory();
		}
		return factory;
	}
}
