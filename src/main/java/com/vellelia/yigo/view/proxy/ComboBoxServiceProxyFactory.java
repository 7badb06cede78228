/*
 * Process-wide holder for the combo box proxy factory; getInstance returns null until setInstance
 * stores one.
 */
package com.vellelia.yigo.view.proxy;

public class ComboBoxServiceProxyFactory {

	private static IComboBoxServiceProxyFactory instace = null;

	public static void setInstance(IComboBoxServiceProxyFactory instace) {
		ComboBoxServiceProxyFactory.instace = instace;
	}

	public static IComboBoxServiceProxyFactory getInstance() {
		return instace;
	}
}
