/*
 * Stand-in for the JavaFX client's grid, the host of the 013 cell views (the client is not in the
 * project): an IGrid that answers only what the views read, getCellAt(row, col).getValueMap() and
 * getForm().getVE(); any other member throws UnsupportedOperationException.
 */
package com.vellelia.stubs.fxapp;

import java.lang.reflect.Proxy;
import java.util.Map;

import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.component.grid.IGrid;
import com.vellelia.yigo.view.model.component.grid.IGridCell;

public class GridStandIn {

	private static final Object NO = new Object();

	private interface Answer {
		Object answer(String method, Object[] args);
	}

	/** A grid of the given cell values (values[row][col]) on a form of ve. */
	public static IGrid create(VE ve, Map<String, Object>[][] values) {
		IForm form = proxy(IForm.class, (m, a) -> "getVE".equals(m) ? ve : NO);
		return proxy(IGrid.class, (m, a) -> {
			if ("getForm".equals(m)) {
				return form;
			}
			if ("getCellAt".equals(m) && a[1] instanceof Integer) {
				Map<String, Object> value = values[(Integer) a[0]][(Integer) a[1]];
				return proxy(IGridCell.class, (m2, a2) -> "getValueMap".equals(m2) ? value : NO);
			}
			return NO;
		});
	}

	private static <T> T proxy(Class<T> type, Answer answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			Object result = answer.answer(m.getName(), a);
			if (result == NO) {
				throw new UnsupportedOperationException(type.getSimpleName() + "." + m.getName());
			}
			return result;
		}));
	}
}
