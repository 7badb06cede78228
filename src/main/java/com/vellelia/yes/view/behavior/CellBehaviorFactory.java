/*
 * Holds one process-wide ICellBehaviorFactory in a static field; getInstance returns null until
 * setInstance has been called.
 */
package com.vellelia.yes.view.behavior;

public class CellBehaviorFactory {
	private static ICellBehaviorFactory INSTANCE;

	public static void setInstance(ICellBehaviorFactory instance) {
		CellBehaviorFactory.INSTANCE = instance;
	}

	public static ICellBehaviorFactory getInstance() {
		return INSTANCE;
	}
}
