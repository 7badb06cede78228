/*
 * Holds one dictionary item: its key, numeric OID, caption, localized captions, show code, and a
 * map of column values. Two of those columns, NodeType and Enable, are also mirrored into int
 * fields whenever setValue or fromJSON sees them. toJSON writes the fixed fields and then every
 * column value into one JSONObject. fromJSON reads the same layout back, rebuilding the column map
 * from every top-level key except i18nCaption and showCode.
 */
package com.vellelia.yigo.struct.dict;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.common.json.SerializationException;
import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.common.util.TypeConvertor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class BaseItem implements JSONSerializable {
	private String itemKey;
	private long oid;
	private String caption;
	/**
	 * Created lazily on the first add, so it stays null until then.
	 */
	private Map<String/* locale */, String/* caption */> i18nCaptions;
	private int enable;
	private int nodeType;
	private String showCode;
	/**
	 * Column values by key; getColKeys exposes this map's own key set, so removing a key there
	 * also removes the value.
	 */
	private Map<String, Object> props = null;

	public BaseItem(String itemKey, long oid) {
		this.itemKey = itemKey;
		this.oid = oid;
		this.props = new HashMap<String, Object>();
	}

	/**
	 * Any failure while parsing is rethrown as a SerializationException with code 1 that carries
	 * the whole input text.
	 */
	public BaseItem(JSONObject jsonObj) {
		try {
			fromJSON(jsonObj);
		} catch (Throwable e) {
			throw new SerializationException(1, "BaseItem json 序列化错误:" + jsonObj);
		}
	}

	public void setOID(long oid) {
		this.oid = oid;
	}

	public long getOID() {
		return this.oid;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getItemKey() {
		return this.itemKey;
	}

	public void addI18nCaption(Map<String/* locale */, String/* caption */> map) {
		if (map == null) {
			return;
		}
		if (this.i18nCaptions == null) {
			this.i18nCaptions = new HashMap<>();
		}
		this.i18nCaptions.putAll(map);
	}

	public void addI18nCaption(String locale, String caption) {
		if (this.i18nCaptions == null) {
			this.i18nCaptions = new HashMap<>();
		}
		this.i18nCaptions.put(locale, caption);
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Deprecated
	public String getCaption() {
		return this.caption;
	}

	/**
	 * Returns the plain caption only while no localized captions exist; once any exist, an unknown
	 * locale gives "" instead, e.g. with only "en" stored, getCaption("fr") returns "".
	 */
	public String getCaption(String locale) {
		if (this.i18nCaptions == null || this.i18nCaptions.isEmpty()) {
			return getCaption();
		}
		return this.i18nCaptions.getOrDefault(locale, "");
	}

	public void setShowCode(String showCode) {
		this.showCode = showCode;
	}

	public String getShowCode() {
		return this.showCode;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public int getEnable() {
		return this.enable;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getNodeType() {
		return this.nodeType;
	}

	/**
	 * colKey must be non-null; "enable" and "ENABLE" both update the enable field, since the match
	 * ignores case.
	 */
	public void setValue(String colKey, Object obj) {
		if (colKey.equalsIgnoreCase("NodeType")) {
			this.nodeType = TypeConvertor.toInteger(obj);
		} else if (colKey.equalsIgnoreCase("Enable")) {
			this.enable = TypeConvertor.toInteger(obj);
		}
		this.props.put(colKey, obj);
	}

	public Object getValue(String colKey) {
		return this.props.get(colKey);
	}
	
	public String toString() {
		return this.getItemKey()+"_"+this.oid;
	}
	
	public ItemData toItemData() {
		return new ItemData(this.getItemKey(),this.oid);
	}
	
	public Set<String> getColKeys() {
		return this.props.keySet();
	}

	@Override
	public JSONObject toJSON() throws Throwable {
		JSONObject json = new JSONObject();
		json.put("itemKey", this.getItemKey());
		json.put("oid", this.oid);
		json.put("caption", this.caption);
		json.put("showCode", this.showCode);
		// The i18nCaption object is written only when at least one localized caption is stored.
		if (this.i18nCaptions != null && !this.i18nCaptions.isEmpty()) {
			JSONObject i18nCaptions = new JSONObject();
			for (Map.Entry<String, String> entry : this.i18nCaptions.entrySet()) {
				i18nCaptions.put(entry.getKey(), entry.getValue());
			}
			json.put("i18nCaption", i18nCaptions);
		}
		// Column values are written last, so a column named like a fixed field, such as "caption",
		// replaces it; nodeType and enable reach the JSON only through these columns.
		for (String key : this.props.keySet()) {
			json.put(key, this.props.get(key));
		}
		return json;
	}

	@Override
	public void fromJSON(JSONObject jsonObj) throws Throwable {
		this.oid = JSONHelper.readFromJSON(jsonObj, "oid", 0L);
		this.itemKey = JSONHelper.readFromJSON(jsonObj, "itemKey", "");
		this.caption = JSONHelper.readFromJSON(jsonObj, "caption", "");
		this.showCode = JSONHelper.readFromJSON(jsonObj, "showCode", "");

		// Blank localized values are skipped, so i18nCaptions stays null if every entry is empty.
		JSONObject i18n = jsonObj.optJSONObject("i18nCaption");
		if (i18n != null) {
			// parse i18n
			for (String lang : i18n.keySet()) {
				String v = i18n.optString(lang);
				if (v != null && !v.isEmpty()) {
					if (this.i18nCaptions == null) {
						this.i18nCaptions = new HashMap<>();
					}
					this.i18nCaptions.put(lang, v);
				}
			}
		}

		// oid, itemKey and caption are also copied into the columns here, so after parsing they
		// appear in getColKeys.
		this.props = new HashMap<String, Object>();
		Iterator<?> it = jsonObj.keys();
		while (it.hasNext()) {
			String key = TypeConvertor.toString(it.next());
			if (key.equals("i18nCaption") || key.equals("showCode")) {
				continue;
			}
			if (key.equalsIgnoreCase("NodeType")) {
				this.nodeType = TypeConvertor.toInteger(jsonObj.get(key));
			} else if (key.equalsIgnoreCase("Enable")) {
				this.enable = TypeConvertor.toInteger(jsonObj.get(key));
			}
			this.props.put(key, jsonObj.get(key));
		}
	}
}
