/*
 * Creates an IViewOptDelegate bound to a given VE, so callers never name an implementation.
 */
package com.vellelia.yigo.view.delegate;

import com.vellelia.yigo.tools.ve.VE;

public interface IViewOptDelegateFactory {

	IViewOptDelegate newViewOptDelegate(VE ve);
}
