/*
 * Supplies the targets; iterator is called once per action group.
 */
package com.vellelia.yigo.mid.batch.base;

import java.util.Iterator;

public interface ITargetContainer {
	
	Iterator<ITargetObject> iterator();

}
