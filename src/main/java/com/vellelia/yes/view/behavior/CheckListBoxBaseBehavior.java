/*
 * Check-list-box cell behavior that inherits all combo-box item handling unchanged.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yigo.tools.ve.VE;

public class CheckListBoxBaseBehavior extends ComboBoxBaseBehavior {

	public CheckListBoxBaseBehavior(VE ve) {
		super(ve);
	}

}
