/*
 * Ordered list of actions treated as if/else branches; insertion order decides which matching
 * action wins.
 */
package com.vellelia.yigo.mid.batch.base;

import java.util.ArrayList;

public class TargetActionGroup {

	private ArrayList<ITargetAction> actions = null;

	/**
	 * Leaves the list null until add; size then reports zero.
	 */
	public TargetActionGroup(){}

	public TargetActionGroup(ITargetAction... actions){
		this.actions = new ArrayList<ITargetAction>();
		int iActionsLen = actions.length;
		for(int i = 0; i < iActionsLen; i ++){
			this.actions.add(actions[i]);
		}
	}
	
	public void add(ITargetAction action){
		if(this.actions == null){
			this.actions = new ArrayList<ITargetAction>();
		}
		this.actions.add(action);
	}
	
	/**
	 * Zero for a null list keeps loops from calling get on it.
	 */
	public int size(){ return this.actions == null ? 0 : this.actions.size(); }
	
	public ITargetAction get(int i){ return this.actions.get(i); }
	
}
