/*
 * A settings contract visible only in this package: externalizable, clearable and initializable,
 * with each step able to throw.
 */
package com.vellelia.yigo.eap.mm.ui.setting;

import java.io.Externalizable;

interface ISetting extends Externalizable {

	void clear() throws Throwable;
	
	void init() throws Throwable;

}
