package com.vellelia.yes.meta.json;

import org.json.JSONObject;

/**
 * Converts one kind of metadata object to the JSON the web client reads, and back.
 *
 * @param <M> the metadata class
 * @param <C> the context of writing
 */
public abstract class AbstractJSONHandler<M, C extends ISerializeContext> {

	public abstract void toJSONImpl(JSONObject json, M meta, C context) throws Throwable;

	public abstract void fromJSONImpl(M meta, JSONObject json) throws Throwable;

	public abstract M newInstance();

	public JSONObject toJSON(M meta, C context) throws Throwable {
		JSONObject json = new JSONObject();
		toJSONImpl(json, meta, context);
		return json;
	}

	public M fromJSON(JSONObject json) throws Throwable {
		M meta = newInstance();
		fromJSONImpl(meta, json);
		return meta;
	}
}
