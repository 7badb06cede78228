/*
 * Describes which parts of a document to load: a document OID, a load type, two flags, and a
 * TableFilterDetail per table key (the map entries themselves). toJSON and fromJSON round-trip all
 * of these, and each table filter is serialized through its own methods.
 */
package com.vellelia.yigo.struct.document;

import com.vellelia.yigo.common.json.JSONSerializable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 载入单据的过滤：单据OID，及各表(按表key)的TableFilterDetail。
 * type 1：载入整张单据；type 2：只载入列出过滤的表。
 */
public class FilterMap extends HashMap<String, TableFilterDetail> implements JSONSerializable {
	private static final long serialVersionUID = 1L;

	/**
	 * -1 means no OID was given; fromJSON uses the same default.
	 */
	private long OID = -1L;
	private int type = 1;
	private boolean needDocInfo;
	private boolean useCursor;

	public long getOID() {
		return OID;
	}

	public void setOID(long OID) {
		this.OID = OID;
	}

	public int getType() {
		return type;
	}

	/** 只载入部分表时，是否另取单据的OID、版本等信息 */
	public boolean isNeedDocInfo() {
		return needDocInfo;
	}

	public boolean isUseCursor() {
		return useCursor;
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject o = new JSONObject();
		o.put("OID", OID);
		o.put("type", type);
		o.put("needDocInfo", needDocInfo);
		o.put("useCursor", useCursor);
		JSONObject filters = new JSONObject();
		for (Map.Entry<String, TableFilterDetail> e : entrySet()) {
			filters.put(e.getKey(), e.getValue().toJSON());
		}
		o.put("filters", filters);
		return o;
	}

	@Override
	public void fromJSON(JSONObject o) throws Throwable {
		// Missing keys fall back to the same defaults as the field initializers, so reading an
		// empty object gives the state of a new FilterMap.
		OID = o.optLong("OID", -1L);
		type = o.optInt("type", 1);
		needDocInfo = o.optBoolean("needDocInfo", false);
		useCursor = o.optBoolean("useCursor", false);
		// Existing table filters are removed before the new ones are read, so the result holds
		// only what the JSON lists.
		clear();
		JSONObject filters = o.optJSONObject("filters");
		if (filters != null) {
			for (String key : filters.keySet()) {
				TableFilterDetail detail = new TableFilterDetail();
				detail.fromJSON(filters.getJSONObject(key));
				put(key, detail);
			}
		}
	}
}
