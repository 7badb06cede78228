/*
 * Contract for one task flow instance: key, id, parameters, JSON round-tripping and a fail flag.
 */
package com.vellelia.yigo.taskflow;

import java.util.Map;

import org.json.JSONObject;

public interface ITaskFlow {

	String getKey();

	String getId();

	Map<String, Object> getParas();

	JSONObject toJSON() throws Throwable;

	void fromJSON(JSONObject json) throws Throwable;

	void setFail();

	boolean isFail();

}
