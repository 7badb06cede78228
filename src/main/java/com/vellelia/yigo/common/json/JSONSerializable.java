package com.vellelia.yigo.common.json;

import org.json.JSONObject;

/**
 * An object that is exchanged as JSON.
 */
public interface JSONSerializable {
	public JSONObject toJSON() throws Throwable;

	public void fromJSON(JSONObject o) throws Throwable;
}
