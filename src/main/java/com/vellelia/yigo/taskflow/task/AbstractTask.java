/*
 * Base task that stores its own id and key, the key and id of the task flow it belongs to, and
 * maps of input and output parameters, each exposed through ITask getters. Subclasses still supply
 * get, isAsync and newInstance; SyncTask and AsyncTask fix isAsync.
 */
package com.vellelia.yigo.taskflow.task;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTask implements ITask {
	
	protected String id = null;
	
	protected String key = null;
	
	protected String taskFlowKey = null;
	
	protected String taskFlowId = null;
	
	protected Map<String, Object> inputParas = null;
	
	protected Map<String, Object> outputParas = null;
	
	@Override
	public String getId() {
		return this.id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getKey() {
		return this.key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	@Override
	public String getTaskFlowKey() {
		return this.taskFlowKey;
	}
	
	public void setTaskFlowKey(String taskFlowKey) {
		this.taskFlowKey = taskFlowKey;
	}
	
	@Override
	public String getTaskFlowId() {
		return this.taskFlowId;
	}
	
	public void setTaskFlowId(String taskFlowId) {
		this.taskFlowId = taskFlowId;
	}

	@Override
	public Map<String, Object> getInputParas() {
		// Returns the live map, not a copy, so a caller's changes reach this task.
		return this.inputParas;
	}
	
	/**
	 * The map is created on first call, so getInputParas returns null until a parameter is put; a
	 * repeated key replaces its earlier value.
	 */
	public void putInputPara(String key, Object value) {
		if (this.inputParas == null) {
			this.inputParas = new HashMap<String, Object>();
		}
		
		this.inputParas.put(key, value);
	}
	
	@Override
	public Map<String, Object> getOutputParas() {
		return this.outputParas;
	}
	
	@Override
	public abstract AbstractTask newInstance();
}
