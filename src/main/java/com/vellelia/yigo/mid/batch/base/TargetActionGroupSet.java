/*
 * Ordered list of action groups; every group is applied in turn, so one target can be matched once
 * per group.
 */
package com.vellelia.yigo.mid.batch.base;

import java.util.ArrayList;

public class TargetActionGroupSet {

	private ArrayList<TargetActionGroup> groups = null;

	/**
	 * The list stays null until the first add, and size reports zero meanwhile.
	 */
	public TargetActionGroupSet(){}

	public TargetActionGroupSet(TargetActionGroup... groups){
		this.groups = new ArrayList<TargetActionGroup>();
		int iGroupsLen = groups.length;
		for(int i = 0; i < iGroupsLen; i ++){
			this.groups.add(groups[i]);
		}
	}
	
	public void add(TargetActionGroup group){
		if(this.groups == null){
			this.groups = new ArrayList<TargetActionGroup>();
		}
		this.groups.add(group);
	}
	
	public int size(){ return this.groups == null ? 0 : this.groups.size(); }
	
	public TargetActionGroup get(int i){ return this.groups.get(i); }
	
}
