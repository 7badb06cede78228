package com.vellelia.yigo.mid.batch.base;

import java.util.ArrayList;

public class TargetActionGroup {
	
	private ArrayList<ITargetAction> actions = null;

	public TargetActionGroup() {
	}
	
	public TargetActionGroup(ITargetAction...actions){
		this.actions = new ArrayList<>();
		for(int i = 0, len = actions.length; i < len; i++){
			this.actions.add(actions[i]);
		}
	}
	
	public void add(ITargetAction action){
		if(this.actions == null){
			this.actions = new ArrayList<>();
		}
		this.actions.add(action);
	}
	
	public int size(){
		return this.actions != null ? this.actions.size() : 0;
	}
	
	public ITargetAction get(int index){
		return this.actions.get(index);
	}

}
