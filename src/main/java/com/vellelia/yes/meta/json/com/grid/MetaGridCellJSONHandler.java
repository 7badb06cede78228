package com.vellelia.yes.meta.json.com.grid;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.BaseComponentJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yes.meta.json.com.properties.BasePropertiesJSONHandler;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;

import org.json.JSONObject;

/** A grid cell: the component values, its cell type and whether it is the select cell of the row. */
public class MetaGridCellJSONHandler extends BaseComponentJSONHandler<MetaGridCell> {

	@Override
	public void toJSONImpl(JSONObject json, MetaGridCell meta, DefaultSerializeContext context) throws Throwable {
		super.toJSONImpl(json, meta, context);
		JSONHelper.writeToJSON(json, "cellType", meta.getCellType());
		JSONHelper.writeToJSON(json, "isSelect", meta.isSelect());
		// the properties kind follows the cell type, so the handler is looked up per cell
		AbstractMetaObject properties = meta.getProperties();
		if (properties instanceof MetaDictProperties) {
			BasePropertiesJSONHandler<?> handler = (BasePropertiesJSONHandler<?>) (Object) UIJSONHandlerUtil.getHandler(properties.getClass());
			JSONObject o = handler.toJSON(properties, context, meta.getKey());
			JSONHelper.writeToJSON(o, "key", meta.getKey());
			JSONHelper.writeToJSON(json, "properties", o);
		}
	}

	@Override
	public void fromJSONImpl(MetaGridCell meta, JSONObject json) throws Throwable {
		if (!json.has("weight")) {
			json.put("weight", "0");
		}
		super.fromJSONImpl(meta, json);
		meta.setCellType(json.optInt("cellType", -1));
		meta.setSelect(json.optBoolean("isSelect"));
		JSONObject properties = json.optJSONObject("properties");
		if (properties != null) {
			meta.setProperties(UIJSONHandlerUtil.unbuild(MetaDictProperties.class, properties));
		}
	}

	@Override
	public MetaGridCell newInstance() {
		return new MetaGridCell();
	}
}
