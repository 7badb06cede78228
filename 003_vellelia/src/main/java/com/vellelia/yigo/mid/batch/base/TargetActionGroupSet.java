package com.vellelia.yigo.mid.batch.base;

import java.util.ArrayList;

public class TargetActionGroupSet {
	
	private ArrayList<TargetActionGroup> groups = null;

	public TargetActionGroupSet() {
	}
	
	public TargetActionGroupSet(TargetActionGroup...groups){
		this.groups = new ArrayList<>();
		for(int i = 0, len = groups.length; i < len; i++){
			this.groups.add(groups[i]);
		}
	}
	
	public void add(TargetActionGroup group){
		if(this.groups == null){
			this.groups = new ArrayList<>();
		}
		this.groups.add(group);
	}

	public int size(){
		return this.groups != null ? this.groups.size() : 0;
	}
	
	public TargetActionGroup get(int index){
		return this.groups.get(index);
	}
}
