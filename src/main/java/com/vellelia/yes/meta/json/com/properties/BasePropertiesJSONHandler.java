package com.vellelia.yes.meta.json.com.properties;

import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.base.AbstractMetaObject;

import org.json.JSONObject;

/** Handler of the properties object of a control; writing gets the key of the control too. */
public abstract class BasePropertiesJSONHandler<T extends AbstractMetaObject> extends AbstractJSONHandler<T, DefaultSerializeContext> {

	public abstract void toJSONImpl(JSONObject json, T meta, DefaultSerializeContext context, String key) throws Throwable;

	@Override
	public void toJSONImpl(JSONObject json, T meta, DefaultSerializeContext context) throws Throwable {
		toJSONImpl(json, meta, context, "");
	}

	/** meta is the properties object of the control of key key (of this handler's class). */
	@SuppressWarnings("unchecked")
	public JSONObject toJSON(AbstractMetaObject meta, DefaultSerializeContext context, String key) throws Throwable {
		JSONObject json = new JSONObject();
		toJSONImpl(json, (T) meta, context, key);
		return json;
	}
}
