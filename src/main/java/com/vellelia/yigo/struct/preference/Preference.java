/*
 * Holds preference settings as string keys mapped to string values, and converts them to and from
 * a flat JSON object with one property per entry.
 */
package com.vellelia.yigo.struct.preference;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yigo.common.json.JSONSerializable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 用于保存偏好设置参数。
 */
public class Preference implements JSONSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	private StringHashMap<String> map = null;
	
	public Preference() {
		this.map = new StringHashMap<String>();
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		for (Map.Entry<String, String> entry : this.map.entrySet()) {
			o.put(entry.getKey(), entry.getValue());
		}
		return o;
	}
	
	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		// Clearing first makes the JSON the whole new state, so entries missing from it are
		// dropped instead of kept.
		this.map.clear();
		for(Object key : o.keySet()) {
			// Each key is cast to String, and its value is read with getString.
			this.map.put((String)key, o.getString((String)key));
		}
	}
	
	public Set<String> keys() {
		return this.map.keySet();
	}
}
