/*
 * Holds batch targets in a list kept in insertion order; each iterator call walks that same list
 * afresh.
 */
package com.vellelia.yes.mid.batch.base;

import com.vellelia.yigo.mid.batch.base.ITargetContainer;
import com.vellelia.yigo.mid.batch.base.ITargetObject;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultTargetContainer implements ITargetContainer {
	
	private ArrayList<ITargetObject> objects = null;
	
	public DefaultTargetContainer() {
		this.objects = new ArrayList<ITargetObject>();
	}
	
	public void add(ITargetObject target) {
		this.objects.add(target);
	}

	@Override
	public Iterator<ITargetObject> iterator() {
		return this.objects.iterator();
	}
	
}
