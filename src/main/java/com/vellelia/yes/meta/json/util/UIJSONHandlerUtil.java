/*
 * Keeps one shared handler per metadata class in a static map that is filled once when the class
 * loads, and routes every conversion through it. build picks the handler from the runtime class of
 * the object, unbuild picks it from the class the caller names, and the collection helpers call
 * build once per item. Handlers found here call back into this class for nested objects, as the
 * Gantt row setting handler does for its base shape.
 */
package com.vellelia.yes.meta.json.util;

import com.vellelia.yes.meta.json.AbstractJSONHandler;
import com.vellelia.yes.meta.json.ISerializeContext;
import com.vellelia.yes.meta.json.com.MetaConditionJSONHandler;
import com.vellelia.yes.meta.json.com.MetaDataBindingJSONHandler;
import com.vellelia.yes.meta.json.com.MetaFormatJSONHandler;
import com.vellelia.yes.meta.json.com.MetaI18nItemJSONHandler;
import com.vellelia.yes.meta.json.com.MetaI18nJSONHandler;
import com.vellelia.yes.meta.json.com.MetaParaJSONHandler;
import com.vellelia.yes.meta.json.com.gantt.MetaBaseShapeJSONHandler;
import com.vellelia.yes.meta.json.com.gantt.MetaGanttColumnJSONHandler;
import com.vellelia.yes.meta.json.com.gantt.MetaGanttRowSettingJSONHandler;
import com.vellelia.yes.meta.json.com.gantt.MetaGanttTableJSONHandler;
import com.vellelia.yes.meta.json.com.grid.MetaGridCellJSONHandler;
import com.vellelia.yes.meta.json.com.grid.MetaGridRowJSONHandler;
import com.vellelia.yes.meta.json.com.grid.MetaRowExpandJSONHandler;
import com.vellelia.yes.meta.json.com.grid.MetaRowTreeJSONHandler;
import com.vellelia.yes.meta.json.com.properties.MetaDictPropertiesJSONHandler;
import com.vellelia.yes.meta.json.com.properties.MetaItemFilterCollectionJSONHandler;
import com.vellelia.yes.meta.json.form.MetaDataObjectJSONHandler;
import com.vellelia.yes.meta.json.form.MetaRelationJSONHandler;
import com.vellelia.yes.meta.json.form.MetaTableJSONHandler;
import com.vellelia.yes.meta.json.form.MetaUICheckRuleJSONHandler;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaCondition;
import com.vellelia.yigo.meta.common.MetaPara;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaRelation;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.form.MetaUICheckRule;
import com.vellelia.yigo.meta.form.component.MetaFormat;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaBaseShape;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttColumn;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttRowSetting;
import com.vellelia.yigo.meta.form.component.control.gantt.MetaGanttTable;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaRowExpand;
import com.vellelia.yigo.meta.form.component.grid.MetaRowTree;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18n;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18nItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The JSON handlers by metadata class, and building (metadata to JSON) and unbuilding (JSON to metadata)
 * through them. A class without a handler of its own uses that of its nearest superclass.
 */
public class UIJSONHandlerUtil {

	/**
	 * Only the static block writes to the map, so after class loading it is only read; each
	 * handler instance is shared by all callers that convert that class.
	 */
	private static final HashMap<Class<?>, AbstractJSONHandler<?, ?>> HANDLERS = new HashMap<Class<?>, AbstractJSONHandler<?, ?>>();

	static {
		// Twenty classes are registered here. A metadata type without its own line falls back to a
		// superclass's handler, or getHandler throws.
		HANDLERS.put(MetaDataObject.class, new MetaDataObjectJSONHandler());
		HANDLERS.put(MetaTable.class, new MetaTableJSONHandler());
		HANDLERS.put(MetaRelation.class, new MetaRelationJSONHandler());
		HANDLERS.put(MetaUICheckRule.class, new MetaUICheckRuleJSONHandler());
		HANDLERS.put(MetaDataBinding.class, new MetaDataBindingJSONHandler());
		HANDLERS.put(MetaCondition.class, new MetaConditionJSONHandler());
		HANDLERS.put(MetaFormat.class, new MetaFormatJSONHandler());
		HANDLERS.put(MetaI18n.class, new MetaI18nJSONHandler());
		HANDLERS.put(MetaI18nItem.class, new MetaI18nItemJSONHandler());
		HANDLERS.put(MetaPara.class, new MetaParaJSONHandler());
		HANDLERS.put(MetaDictProperties.class, new MetaDictPropertiesJSONHandler());
		HANDLERS.put(MetaItemFilterCollection.class, new MetaItemFilterCollectionJSONHandler());
		HANDLERS.put(MetaGridRow.class, new MetaGridRowJSONHandler());
		HANDLERS.put(MetaGridCell.class, new MetaGridCellJSONHandler());
		HANDLERS.put(MetaRowExpand.class, new MetaRowExpandJSONHandler());
		HANDLERS.put(MetaRowTree.class, new MetaRowTreeJSONHandler());
		HANDLERS.put(MetaGanttTable.class, new MetaGanttTableJSONHandler());
		HANDLERS.put(MetaGanttColumn.class, new MetaGanttColumnJSONHandler());
		HANDLERS.put(MetaGanttRowSetting.class, new MetaGanttRowSettingJSONHandler());
		HANDLERS.put(MetaBaseShape.class, new MetaBaseShapeJSONHandler());
	}

	@SuppressWarnings("unchecked")
	public static <M, C extends ISerializeContext> AbstractJSONHandler<M, C> getHandler(Class<?> cls) {
		// The walk follows getSuperclass only, so interfaces are never checked. For example, a
		// subclass of MetaGridCell with no entry of its own gets the MetaGridCell handler at the
		// second step, and a class with no registered ancestor reaches null after Object and falls
		// through to the exception.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			AbstractJSONHandler<?, ?> handler = HANDLERS.get(c);
			if (handler != null) {
				// The cast is unchecked, so the M and C the caller asks for are not verified
				// against the handler found.
				return (AbstractJSONHandler<M, C>) handler;
			}
		}
		throw new MetaException(MetaException.LOAD_ERROR, "No JSON handler for " + cls.getName());
	}

	public static JSONObject build(AbstractMetaObject meta, ISerializeContext context) throws Throwable {
		// The handler is chosen by the object's runtime class, so a subclass instance is written
		// by its own handler when one is registered; a null meta throws a NullPointerException
		// from getClass.
		return getHandler(meta.getClass()).toJSON(meta, context);
	}

	public static <T> T unbuild(Class<T> cls, JSONObject json) throws Throwable {
		// Here the handler comes from cls, not from the JSON, so every object is read as cls, or
		// through its nearest registered superclass's handler, whatever it was written from.
		AbstractJSONHandler<T, ISerializeContext> handler = getHandler(cls);
		return handler.fromJSON(json);
	}

	public static <T> List<T> unbuild(Class<T> cls, JSONArray array) throws Throwable {
		List<T> list = new ArrayList<T>();
		// Every array element must be a JSON object or getJSONObject throws. A null array throws a
		// NullPointerException, and an empty array gives an empty list.
		for (int i = 0; i < array.length(); i++) {
			list.add(unbuild(cls, array.getJSONObject(i)));
		}
		return list;
	}

	/** The items of a collection, each by the handler of its class. */
	public static JSONArray buildNoKeyCollection(ISerializeContext context, GenericNoKeyCollection<?> collection)
			throws Throwable {
		JSONArray array = new JSONArray();
		// Items are written in list order, each by the handler of its own runtime class, so one
		// collection may mix item types.
		for (AbstractMetaObject item : collection.getList()) {
			array.put(build(item, context));
		}
		return array;
	}

	/** As buildNoKeyCollection, for a collection that has a key of its own (such as a grid row). */
	public static JSONArray buildNoKeyWithKeyCollection(ISerializeContext context, GenericNoKeyCollection<?> collection)
			throws Throwable {
		// It delegates unchanged, so the collection's own key is not written here.
		return buildNoKeyCollection(context, collection);
	}
}
