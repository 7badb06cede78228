/*
 * Converts grid-row metadata to and from JSON. fromJSONImpl fills a row from scalar entries,
 * reading absent ones as the org.json opt defaults (empty string, 0, false). It then rebuilds the
 * optional row expand, row tree, dimension value, cells and check rules through UIJSONHandlerUtil
 * and MultiDimValue. toJSONImpl writes the same properties plus several that fromJSONImpl never
 * reads back, and it adds a cellKeys array next to the serialized cells. newInstance supplies a
 * blank row.
 */
package com.vellelia.yes.meta.json.com.grid;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.common.struct.report.MultiDimValue;
import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.DefaultSerializeContext;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.common.def.RowType;
import com.vellelia.yigo.meta.form.MetaUICheckRule;
import com.vellelia.yigo.meta.form.MetaUICheckRuleCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaRowExpand;
import com.vellelia.yigo.meta.form.component.grid.MetaRowTree;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetaGridRowJSONHandler extends AbstractJSONHandler<MetaGridRow, DefaultSerializeContext> {

    @Override
    public void fromJSONImpl(MetaGridRow object, JSONObject jsonObject) throws Throwable {
        object.setKey(jsonObject.optString("key"));
        // The row type is restored from the numeric "type" entry; the textual "rowType" that
        // toJSONImpl writes is not read.
        object.setRowType(jsonObject.optInt("type"));
        object.setRowHeight(jsonObject.optInt("rowHeight"));
        object.setGroupHead(jsonObject.optBoolean("isGroupHead"));
        object.setGroupTail(jsonObject.optBoolean("isGroupTail"));
        object.setAreaIndex(jsonObject.optInt("areaIndex"));
        object.setDetailHead(jsonObject.optBoolean("isDetailHead"));
        object.setDetailTail(jsonObject.optBoolean("isDetailTail"));
        object.setDetailIndex(jsonObject.optInt("detailIndex"));
        object.setLinkType(jsonObject.optInt("linkType"));
        object.setTarget(jsonObject.optString("target"));
        object.setSource(jsonObject.optString("source"));
        object.setBackColor(jsonObject.optString("backColor"));
        object.setDefaultLayer(jsonObject.optInt("defaultLayer"));
        object.setTableKey(jsonObject.optString("tableKey"));
        object.setGroupKey(jsonObject.optString("groupKey"));
        // Visibility is read as a string and stored unchanged, not as a boolean.
        object.setVisible(jsonObject.optString("visible"));
        object.setFrozen(jsonObject.optBoolean("frozen"));
        object.setRefKey(jsonObject.optString("refKey"));
        object.setDetailKey(jsonObject.optString("detailKey"));
        object.setRecycleMode(jsonObject.optInt("recycleMode"));
        object.setAreaHead(jsonObject.optBoolean("isAreaHead"));
        object.setAreaTail(jsonObject.optBoolean("isAreaTail"));
        object.setAreaExpand(jsonObject.optBoolean("areaExpand"));
        object.setRowTreeImg(jsonObject.optString("rowTreeImg"));

        JSONObject rowExpandObj = jsonObject.optJSONObject("rowExpand");
        if (rowExpandObj != null) {
            // Nested objects are set only when their entry is present, so a missing entry leaves
            // the row's current value untouched.
            MetaRowExpand rowExpand = UIJSONHandlerUtil.unbuild(MetaRowExpand.class, rowExpandObj);
            object.setRowExpand(rowExpand);
        }
        JSONObject rowTreeObj = jsonObject.optJSONObject("rowTree");
        if (rowTreeObj != null) {
            MetaRowTree rowTree = UIJSONHandlerUtil.unbuild(MetaRowTree.class, rowTreeObj);
            object.setRowTree(rowTree);
        }
        JSONArray dimValue = jsonObject.optJSONArray("dimValue");
        if (dimValue != null) {
            // The dimension value is rebuilt from its array form, the same shape that toJSONArray
            // writes during serialization.
            MultiDimValue mdValue = new MultiDimValue();
            mdValue.fromJSONArray(dimValue);
            object.setDimValue(mdValue);
        }
        JSONArray cells = jsonObject.optJSONArray("cells");
        if (cells != null) {
            List<MetaGridCell> cellList = UIJSONHandlerUtil.unbuild(MetaGridCell.class, cells);
            // Parsed cells are inserted at index 0, ahead of any cells the row already holds,
            // keeping their JSON order.
            object.addAll(0, cellList);
        }
        JSONArray checkRules = jsonObject.optJSONArray("checkRules");
        if (checkRules != null) {
            List<MetaUICheckRule> ruleList = UIJSONHandlerUtil.unbuild(MetaUICheckRule.class, checkRules);
            // Check rules go into a fresh collection that replaces whatever collection the row
            // held before.
            MetaUICheckRuleCollection checkRuleCollection = new MetaUICheckRuleCollection();
            checkRuleCollection.addAll(0, ruleList);
            object.setCheckRuleCollection(checkRuleCollection);
        }
    }

    @Override
    public void toJSONImpl(JSONObject jsonObject, MetaGridRow object, DefaultSerializeContext context)
            throws Throwable {
        JSONHelper.writeToJSON(jsonObject, "key", object.getKey());
        JSONHelper.writeToJSON(jsonObject, "objectType", object.getObjectType());
        // Both the name from RowType.toString and the raw number are written; only the number
        // under "type" is used when reading.
        JSONHelper.writeToJSON(jsonObject, "rowType", RowType.toString(object.getRowType()));
        JSONHelper.writeToJSON(jsonObject, "type", object.getRowType());
        JSONHelper.writeToJSON(jsonObject, "tableKey", object.getTableKey());
        JSONHelper.writeToJSON(jsonObject, "visible", object.getVisible());
        JSONHelper.writeToJSON(jsonObject, "backColor", object.getBackColor());
        JSONHelper.writeToJSON(jsonObject, "defaultLayer", object.getDefaultLayer());
        JSONHelper.writeToJSON(jsonObject, "rowHeight", object.getRowHeight());
        JSONHelper.writeToJSON(jsonObject, "isGroupHead", object.isGroupHead());
        JSONHelper.writeToJSON(jsonObject, "isGroupTail", object.isGroupTail());
        JSONHelper.writeToJSON(jsonObject, "isDetailHead", object.isDetailHead());
        JSONHelper.writeToJSON(jsonObject, "isDetailTail", object.isDetailTail());
        JSONHelper.writeToJSON(jsonObject, "areaIndex", object.getAreaIndex());
        JSONHelper.writeToJSON(jsonObject, "isAreaHead", object.isAreaHead());
        JSONHelper.writeToJSON(jsonObject, "isAreaTail", object.isAreaTail());
        JSONHelper.writeToJSON(jsonObject, "detailIndex", object.getDetailIndex());
        JSONHelper.writeToJSON(jsonObject, "linkType", object.getLinkType());
        JSONHelper.writeToJSON(jsonObject, "target", object.getTarget());
        JSONHelper.writeToJSON(jsonObject, "source", object.getSource());
        // targetFields, sourceFields, keyWords and objectType are output only; fromJSONImpl does
        // not restore them.
        JSONHelper.writeToJSON(jsonObject, "targetFields", object.getTargetFields());
        JSONHelper.writeToJSON(jsonObject, "sourceFields", object.getSourceFields());
        JSONHelper.writeToJSON(jsonObject, "groupKey", object.getGroupKey());
        JSONHelper.writeToJSON(jsonObject, "frozen", object.isFrozen());
        JSONHelper.writeToJSON(jsonObject, "refKey", object.getRefKey());
        JSONHelper.writeToJSON(jsonObject, "keyWords", object.getKeywords());
        JSONHelper.writeToJSON(jsonObject, "areaExpand", object.isAreaExpand());
        JSONHelper.writeToJSON(jsonObject, "detailKey", object.getDetailKey());
        JSONHelper.writeToJSON(jsonObject, "recycleMode", object.getRecycleMode());
        JSONHelper.writeToJSON(jsonObject, "rowTreeImg", object.getRowTreeImg());

        MetaRowExpand rowExpand = object.getRowExpand();
        if (rowExpand != null) {
            JSONObject rowExpandJSON = UIJSONHandlerUtil.build(rowExpand, context);
            JSONHelper.writeToJSON(jsonObject, "rowExpand", rowExpandJSON);
        }
        MetaRowTree rowTree = object.getRowTree();
        if (rowTree != null) {
            JSONObject rowTreeJSON = UIJSONHandlerUtil.build(rowTree, context);
            JSONHelper.writeToJSON(jsonObject, "rowTree", rowTreeJSON);
        }
        MultiDimValue dimValue = object.getDimValue();
        if (dimValue != null) {
            JSONHelper.writeToJSON(jsonObject, "dimValue", dimValue.toJSONArray());
        }
        JSONArray cells = UIJSONHandlerUtil.buildNoKeyWithKeyCollection(context, object);
        JSONHelper.writeToJSON(jsonObject, "cells", cells);
        // cellKeys lists each cell's key in the row's iteration order, the same row that the cells
        // array above was built from.
        JSONArray cellKeysArray = new JSONArray();
        for (MetaGridCell cell : object) {
            cellKeysArray.put(cell.getKey());
        }
        JSONHelper.writeToJSON(jsonObject, "cellKeys", cellKeysArray);

        MetaUICheckRuleCollection checkRuleCollection = object.getCheckRuleCollection();
        // Check rules are written only when the row has a collection, in line with fromJSONImpl,
        // which builds one only when "checkRules" is present.
        if (checkRuleCollection != null) {
            JSONArray checkRulesArray = UIJSONHandlerUtil.buildNoKeyCollection(context, checkRuleCollection);
            JSONHelper.writeToJSON(jsonObject, "checkRules", checkRulesArray);
        }
    }

    @Override
    public MetaGridRow newInstance() {
        // Returns an empty row with no cells and default properties, which fromJSONImpl can then
        // populate.
        return new MetaGridRow();
    }

}
