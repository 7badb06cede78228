/*
 * Copies a tree row setting to and from JSON as five flat fields: parent, foreign, treeType,
 * expand and image.
 */
package com.vellelia.yes.meta.json.com.grid;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yigo.meta.form.component.grid.MetaRowTree;

import org.json.JSONObject;

public class MetaRowTreeJSONHandler extends AbstractJSONHandler<MetaRowTree, DefaultSerializeContext> {

	@Override
	public void toJSONImpl(JSONObject json, MetaRowTree meta, DefaultSerializeContext context) throws Throwable {
		JSONHelper.writeToJSON(json, "parent", meta.getParent());
		JSONHelper.writeToJSON(json, "foreign", meta.getForeign());
		JSONHelper.writeToJSON(json, "treeType", meta.getTreeType());
		JSONHelper.writeToJSON(json, "expand", meta.isExpand());
		JSONHelper.writeToJSON(json, "image", meta.getImage());
	}

	@Override
	public void fromJSONImpl(MetaRowTree meta, JSONObject json) throws Throwable {
		meta.setParent(json.optString("parent"));
		meta.setForeign(json.optString("foreign"));
		// Absent fields read as defaults, with treeType 0, expand false and the three strings
		// empty, so a missing expand flag sets false whatever the object held before.
		meta.setTreeType(json.optInt("treeType"));
		meta.setExpand(json.optBoolean("expand"));
		meta.setImage(json.optString("image"));
	}

	@Override
	public MetaRowTree newInstance() {
		return new MetaRowTree();
	}
}
