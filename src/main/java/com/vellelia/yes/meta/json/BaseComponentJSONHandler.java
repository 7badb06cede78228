/*
 * Converts a form component model to and from a JSON object, field by field in both directions.
 * fromJSONImpl copies keys from an incoming object into the setters of a MetaComponent subtype,
 * and it turns nested objects and arrays into model objects through UIJSONHandlerUtil and an
 * optional properties handler. toJSONImpl writes the model back out through JSONHelper, passing
 * captions, tips and error text through the serialize context. It also adds output-only keys such
 * as type, tagName and tableKey, which the reader never consumes. At the end of writing, it looks
 * up a data element for the component to fill parameterID and noHistory, first through the form's
 * data object and then through the query condition's table.
 */
package com.vellelia.yes.meta.json;

import com.vellelia.yes.common.json.JSONHelper;
import com.vellelia.yes.meta.json.com.properties.BasePropertiesJSONHandler;
import com.vellelia.yes.meta.json.util.UIJSONHandlerUtil;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.common.MetaCondition;
import com.vellelia.yigo.meta.common.MetaPara;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaCustomParaCollection;
import com.vellelia.yigo.meta.form.component.MetaFormat;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18n;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.tools.ve.VE;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses fix the component type T and may set propertiesJSONHandler, while the fields common
 * to every component kind are handled here. Both methods are declared to throw Throwable, so parse
 * and lookup errors propagate to the caller.
 */
public abstract class BaseComponentJSONHandler<T extends MetaComponent> extends AbstractJSONHandler<T, DefaultSerializeContext> {
    
    /**
     * This field is null unless a subclass assigns it. While it is null, the properties key is
     * ignored on reading and no properties object is written.
     */
    protected BasePropertiesJSONHandler<? extends AbstractMetaObject> propertiesJSONHandler = null;
           
    /**
     * Absent keys take org.json defaults: optString gives an empty string, optInt gives 0 and
     * optBoolean gives false. The setter is therefore called with that default instead of keeping
     * the model's prior value. Nested objects are set only when they are present.
     */
    @Override
    public void fromJSONImpl(T meta, JSONObject json) throws Throwable {
        meta.setKey(json.optString("key"));
        meta.setCaption(json.optString("caption"));
        meta.setFormulaCaption(json.optString("formulaCaption"));
        meta.setCaptionDependency(json.optString("captionDependency"));
        meta.setBuddyKey(json.optString("buddyKey"));
        // The flag is read from isBuddy, the same key toJSONImpl writes, not from a key named
        // buddy.
        meta.setBuddy(json.optBoolean("isBuddy"));
        meta.setParentGridKey(json.optString("parentGridKey"));
        meta.setBindingCellKey(json.optString("bindingCellKey"));
        meta.setEnable(json.optString("enable"));
        meta.setVisible(json.optString("visible"));
        meta.setEnableDependency(json.optString("enableDependency"));
        meta.setVisibleDependency(json.optString("visibleDependency"));
        // Grid placement: each absent coordinate or span becomes 0.
        meta.setX(json.optInt("x"));
        meta.setY(json.optInt("y"));
        meta.setXSpan(json.optInt("xSpan"));
        meta.setYSpan(json.optInt("ySpan"));
        meta.setParameterID(json.optString("parameterID"));
        meta.setSetParameter(json.optBoolean("setParameter"));
        meta.setGetParameter(json.optBoolean("getParameter"));
        // Sizes are parsed only when the string is non-empty, so an absent width keeps whatever
        // the model already holds. DefSize.parse receives the raw text, and DefSize.toString is
        // what toJSONImpl writes back.
        String s = json.optString("width");
        if (s != null && !s.isEmpty()) {
            meta.setWidth(DefSize.parse(s));
        }
        s = json.optString("height");
        if (s != null && !s.isEmpty()) {
            meta.setHeight(DefSize.parse(s));
        }
        s = json.optString("minHeight");
        if (s != null && !s.isEmpty()) {
            meta.setMinHeight(DefSize.parse(s));
        }
        meta.setArea(json.optInt("area"));
        meta.setPosition(json.optInt("position"));
        meta.setLeft(json.optInt("left"));
        meta.setRight(json.optInt("right"));
        meta.setTop(json.optInt("top"));
        meta.setBottom(json.optInt("bottom"));
        meta.setFloatType(json.optInt("float"));
        meta.setPadding(json.optString("padding"));
        meta.setLeftPadding(json.optString("leftPadding"));
        meta.setRightPadding(json.optString("rightPadding"));
        meta.setTopPadding(json.optString("topPadding"));
        meta.setBottomPadding(json.optString("bottomPadding"));
        meta.setMargin(json.optString("margin"));
        meta.setLeftMargin(json.optString("leftMargin"));
        meta.setRightMargin(json.optString("rightMargin"));
        meta.setTopMargin(json.optString("topMargin"));
        meta.setBottomMargin(json.optString("bottomMargin"));
        meta.setHAlign(json.optInt("hAlign"));
        meta.setVAlign(json.optInt("vAlign"));
        meta.setCssClass(json.optString("cssClass"));
        meta.setToolTip(json.optString("tip"));
        
        // Nested objects go through UIJSONHandlerUtil.unbuild with the target class. When the key
        // is missing or is not an object, optJSONObject returns null and the model's binding is
        // left as it was.
        JSONObject o = json.optJSONObject("dataBinding");
        if (o != null) {
            MetaDataBinding dataBinding = UIJSONHandlerUtil.unbuild(MetaDataBinding.class, o);
            meta.setDataBinding(dataBinding);
        }

        meta.setBorderColor(json.optString("borderColor"));
        meta.setBorderRadius(json.optString("borderRadius"));
        meta.setBorderWidth(json.optString("borderWidth"));
        meta.setBorderStyle(json.optString("borderStyle"));
        meta.setTabOrder(json.optInt("tabOrder"));
        o = json.optJSONObject("condition");
        if (o != null) {
            MetaCondition condition = UIJSONHandlerUtil.unbuild(MetaCondition.class, o);
            meta.setCondition(condition);
        }
        // The activate text is wrapped in a new script object named Activate. toJSONImpl later
        // writes only its trimmed content back under the same key.
        s = json.optString("activate");
        if (s != null && !s.isEmpty()) {
            MetaBaseScript active = new MetaBaseScript("Activate");
            active.setContent(s);
            meta.setActivate(active);
        }
        
        // Float.parseFloat is strict: "1.5" sets 1.5, but text such as "wide" throws
        // NumberFormatException out of this method. The model is then left filled only with the
        // fields set above.
        s = json.optString("weight");
        if (s != null && !s.isEmpty()) {
            meta.setWeight(Float.parseFloat(s));
        }
        meta.setAsQuery(json.optBoolean("asQuery"));
        meta.setClearable(json.optBoolean("clearable"));
        meta.setCopyNew(json.optBoolean("copyNew"));
        
        o = json.optJSONObject("i18n");
        if (o != null) {
            MetaI18n i18n = UIJSONHandlerUtil.unbuild(MetaI18n.class, o);
            meta.setI18n(i18n);
        }
        
        o = json.optJSONObject("format");
        if (o != null) {
            MetaFormat format = UIJSONHandlerUtil.unbuild(MetaFormat.class, o);
            meta.setFormat(format);
        }
        
        // Boolean.valueOf accepts true in any letter case, so "TRUE" gives true and any other
        // non-empty text, such as "yes", gives false. Empty or absent text leaves the field
        // untouched, matching toJSONImpl, which writes these keys only when they are non-null.
        s = json.optString("initEnable");
        if (s != null && !s.isEmpty()) {
            meta.setInitEnable(Boolean.valueOf(s));
        }
        
        s = json.optString("initVisible");
        if (s != null && !s.isEmpty()) {
            meta.setInitVisible(Boolean.valueOf(s));
        }
        
        // opt returns the raw value, so both a JSON boolean true and the string "true" become true
        // through toString. A missing key skips the setter, while an explicit JSON null gives the
        // text "null" and therefore false.
        Object onlyShowObj = json.opt("onlyShow");
        if (onlyShowObj != null) {
            meta.setOnlyShow(Boolean.parseBoolean(onlyShowObj.toString()));
        }
        meta.setExtend(json.optBoolean("extend"));

        // The properties object is handed to the subclass's handler, which builds whichever
        // AbstractMetaObject subtype it handles.
        o = json.optJSONObject("properties");
        if (o != null && this.propertiesJSONHandler != null) {
            AbstractMetaObject properties = this.propertiesJSONHandler.fromJSON(o);
            meta.setProperties(properties);
        }
        meta.setCompStyle(json.optString("compStyle"));
        meta.setOneTimeCompute(json.optBoolean("oneTimeCompute"));
        // Each array element becomes a MetaPara, and the new collection replaces any existing
        // custom parameters. An empty array still installs an empty collection.
        JSONArray array = json.optJSONArray("customParaCollection");
        if (array != null) {
        	MetaCustomParaCollection customParaCollection = new MetaCustomParaCollection();
        	List<MetaPara> list = UIJSONHandlerUtil.unbuild(MetaPara.class, array);
        	customParaCollection.addAll(list);
        	meta.setCumstomParas(customParaCollection);
        }
    }

    /**
     * Output order follows the order of the write calls. Several keys come from model methods
     * rather than from fields read in fromJSONImpl, for instance type, tagName, tableKey,
     * receiveFocus and isSubDetail, so they have no matching read.
     */
    @Override
    public void toJSONImpl(JSONObject json, T meta, DefaultSerializeContext hook) throws Throwable {
        // The control type is written boxed; the same value later decides how useAdvancedQuery is
        // written.
        JSONHelper.writeToJSON(json, "type", Integer.valueOf(meta.getControlType()));
        JSONHelper.writeToJSON(json, "tagName", meta.getTagName());
        // The caption is not taken straight from the model. It comes from hook.getString with a
        // category, an empty second argument, the component key and the model's own text, so the
        // context decides the emitted string. The tip and the binding's errorInfo below follow the
        // same pattern.
        String caption = hook.getString("UI", "", meta.getKey(), meta.getCaption());
        JSONHelper.writeToJSON(json, "caption", caption);
        JSONHelper.writeToJSON(json, "formulaCaption", meta.getFormulaCaption());
        JSONHelper.writeToJSON(json, "captionDependency", meta.getCaptionDependency());
        JSONHelper.writeToJSON(json, "key", meta.getKey());
        JSONHelper.writeToJSON(json, "bindingCellKey", meta.getBindingCellKey());
        JSONHelper.writeToJSON(json, "enable", meta.getEnable());
        JSONHelper.writeToJSON(json, "visible", meta.getVisible());
        JSONHelper.writeToJSON(json, "visibleDependency", meta.getVisibleDependency());
        JSONHelper.writeToJSON(json, "enableDependency", meta.getEnableDependency());
        JSONHelper.writeToJSON(json, "x", meta.getX());
        JSONHelper.writeToJSON(json, "y", meta.getY());
        JSONHelper.writeToJSON(json, "xSpan", meta.getXSpan());
        JSONHelper.writeToJSON(json, "ySpan", meta.getYSpan());
        JSONHelper.writeToJSON(json, "parentGridKey", meta.getParentGridKey());
        JSONHelper.writeToJSON(json, "isBuddy", meta.isBuddy());
        JSONHelper.writeToJSON(json, "buddyKey", meta.getBuddyKey());
        JSONHelper.writeToJSON(json, "parameterID", meta.getParameterID());
        JSONHelper.writeToJSON(json, "setParameter", meta.isSetParameter());
        JSONHelper.writeToJSON(json, "getParameter", meta.isGetParameter());
        // A size key is skipped entirely when the model has no size for it.
        DefSize width = meta.getWidth();
        if (width != null) {
            JSONHelper.writeToJSON(json, "width", width.toString(), "");
        }
        DefSize height = meta.getHeight();
        if (height != null) {
            JSONHelper.writeToJSON(json, "height", height.toString(), "");
        }
        DefSize minHeight = meta.getMinHeight();
        if (minHeight != null) {
            JSONHelper.writeToJSON(json, "minHeight", minHeight.toString(), "");
        }
        // extendJson is always emitted, wrapped in a new JSONObject built from whatever the model
        // returns.
        JSONHelper.writeToJSON(json, "extendJson", new JSONObject(meta.getExtendJson()));
        JSONHelper.writeToJSON(json, "area", meta.getArea());
        JSONHelper.writeToJSON(json, "position", meta.getPosition());
        JSONHelper.writeToJSON(json, "left", meta.getLeft());
        JSONHelper.writeToJSON(json, "right", meta.getRight());
        JSONHelper.writeToJSON(json, "top", meta.getTop());
        JSONHelper.writeToJSON(json, "bottom", meta.getBottom());
        JSONHelper.writeToJSON(json, "float", meta.getFloatType());
        JSONHelper.writeToJSON(json, "padding", meta.getPadding());
        JSONHelper.writeToJSON(json, "leftPadding", meta.getLeftPadding());
        JSONHelper.writeToJSON(json, "rightPadding", meta.getRightPadding());
        JSONHelper.writeToJSON(json, "topPadding", meta.getTopPadding());
        JSONHelper.writeToJSON(json, "bottomPadding", meta.getBottomPadding());
        JSONHelper.writeToJSON(json, "margin", meta.getMargin());
        JSONHelper.writeToJSON(json, "leftMargin", meta.getLeftMargin());
        JSONHelper.writeToJSON(json, "rightMargin", meta.getRightMargin());
        JSONHelper.writeToJSON(json, "topMargin", meta.getTopMargin());
        JSONHelper.writeToJSON(json, "bottomMargin", meta.getBottomMargin());
        JSONHelper.writeToJSON(json, "hAlign", meta.getHAlign());
        JSONHelper.writeToJSON(json, "vAlign", meta.getVAlign());
        JSONHelper.writeToJSON(json, "cssClass", meta.getCssClass());
        JSONHelper.writeToJSON(json, "tableKey", meta.getTableKey());
        // Event scripts are written trimmed and only when present; fromJSONImpl does not read them
        // back.
        String valueChanged = meta.getValueChanged();
        if (valueChanged != null) {
            JSONHelper.writeToJSON(json, "valueChanged", valueChanged.trim(), "");
        }
        String valueChanging = meta.getValueChanging();
        if (valueChanging != null) {
            JSONHelper.writeToJSON(json, "valueChanging", valueChanging.trim(), "");
        }
        String valueChangeAction = meta.getValueChangeAction();
        if (valueChangeAction != null) {
            JSONHelper.writeToJSON(json, "valueChangeAction", valueChangeAction.trim(), "");
        }
        String tooltip = hook.getString("Tip", "", meta.getKey(), meta.getToolTip());
        JSONHelper.writeToJSON(json, "tip", tooltip);

        // The utility serializes the binding first, then its errorInfo is overwritten with the
        // context's text before the object is attached.
        MetaDataBinding dataBinding = meta.getDataBinding();
        if (dataBinding != null) {
            JSONObject o = UIJSONHandlerUtil.build(dataBinding, hook);
            String errorInfo = hook.getString("Error", "", meta.getKey(), dataBinding.getErrorInfo());
            JSONHelper.writeToJSON(o, "errorInfo", errorInfo);
            JSONHelper.writeToJSON(json, "dataBinding", o);
        }

        JSONHelper.writeToJSON(json, "borderColor", meta.getBorderColor());
        JSONHelper.writeToJSON(json, "borderRadius", meta.getBorderRadius());
        JSONHelper.writeToJSON(json, "borderWidth", meta.getBorderWidth());
        JSONHelper.writeToJSON(json, "borderStyle", meta.getBorderStyle());
        MetaCondition condition = meta.getCondition();
        if (condition != null) {
            JSONObject object = UIJSONHandlerUtil.build(condition, hook);

            // For the listed control types, and for condition signs 6, -1 and 8, the helper is
            // passed false for useAdvancedQuery. Every other case copies the condition's own flag
            // with a plain put. Example: a control of type 200 whose condition has the flag true
            // still gets false.
            if ((meta.getControlType() == 209) || (meta.getControlType() == 200) || (meta.getControlType() == 201) || (meta.getControlType() == 225) || (meta.getControlType() == 234) || (meta.getControlType() == 202)
                || (meta.getControlType() == 214) || (meta.getControlType() == 213) || (condition.getSign().intValue() == 6) || (condition.getSign().intValue() == -1) || (condition.getSign().intValue() == 8)) {
                JSONHelper.writeToJSON(object, "useAdvancedQuery", false, true);
            } else {
                object.put("useAdvancedQuery", condition.isUseAdvancedQuery());
            }

            JSONHelper.writeToJSON(json, "condition", object);
        }
        // receiveFocus comes from a method on the model rather than from a stored field.
        JSONHelper.writeToJSON(json, "receiveFocus", Boolean.valueOf(meta.receiveFocus()));
        JSONHelper.writeToJSON(json, "tabOrder", meta.getTabOrder());
        MetaBaseScript activate = meta.getActivate();
        if (activate != null) {
            // Only the trimmed content of the activate script is written, the plain string that
            // fromJSONImpl wraps back into a script.
            JSONHelper.writeToJSON(json, "activate", activate.getContent().trim());
        }
        
        JSONHelper.writeToJSON(json, "weight", meta.getWeight());
        JSONHelper.writeToJSON(json, "asQuery", meta.isAsQuery());
        JSONHelper.writeToJSON(json, "clearable", meta.isClearable());
        JSONHelper.writeToJSON(json, "copyNew", meta.isCopyNew());
        JSONHelper.writeToJSON(json, "isSubDetail", meta.isSubDetail());
        
        MetaI18n i18n = meta.getI18n();
        if (i18n != null) {
        	JSONArray array = UIJSONHandlerUtil.buildNoKeyCollection(hook, i18n);
        	JSONHelper.writeToJSON(json, "i18n", array);
        }
        
        // These are written as the strings "true" or "false", the form fromJSONImpl expects for
        // Boolean.valueOf.
        Boolean initEnable = meta.getInitEnable();
        if (initEnable != null) {
            JSONHelper.writeToJSON(json, "initEnable", initEnable.toString());
        }
        
        Boolean initVisible = meta.getInitVisible();
        if (initVisible != null) {
            JSONHelper.writeToJSON(json, "initVisible", initVisible.toString());
        }
        
        JSONHelper.writeToJSON(json, "onlyShow", meta.isOnlyShow());
        
        MetaFormat format = meta.getFormat();
        if (format != null) {
            JSONObject o = UIJSONHandlerUtil.build(format, hook);
            JSONHelper.writeToJSON(json, "format", o);
        }

        JSONHelper.writeToJSON(json, "extend", meta.isExtend());

        // The component key is written into the handler's output under key, so the properties
        // object carries its owner's key. This step is skipped when either the properties or the
        // handler is null.
        AbstractMetaObject properties = meta.getProperties();
        if (properties != null && this.propertiesJSONHandler != null) {
            JSONObject o = this.propertiesJSONHandler.toJSON(properties, hook, meta.getKey());
            JSONHelper.writeToJSON(o, "key", meta.getKey());
            JSONHelper.writeToJSON(json, "properties", o);
        }

        // Unbound components get no accessControl key at all, rather than a false value.
        if (meta.hasDataBinding()) {
            JSONHelper.writeToJSON(json, "accessControl", meta.isAccessControl());
        }
        
        JSONHelper.writeToJSON(json, "dsDefaultValue", meta.getDsDefaultValue());
        JSONHelper.writeToJSON(json, "isNewExtField", Boolean.valueOf(meta.isNewExtField()));

        JSONHelper.writeToJSON(json, "compStyle", meta.getCompStyle());
        JSONHelper.writeToJSON(json, "oneTimeCompute", meta.getOneTimeCompute());

        // 自定义参数设置
        MetaCustomParaCollection customParaCollection = meta.getCumstomParas();
        // Each parameter is built separately through the utility and appended in the collection's
        // iteration order. A present but empty collection still writes an empty array.
        if (customParaCollection != null) {
	        	JSONArray array = new JSONArray();
	        	Iterator<MetaPara> itPara = customParaCollection.iterator();
	        	while (itPara.hasNext()) {
	        		MetaPara metaItem = itPara.next();
		        	JSONObject itemJSON = UIJSONHandlerUtil.build(metaItem, hook);
		        	array.put(itemJSON);
	        	}
	        	JSONHelper.writeToJSON(json, "customParaCollection", array);
        	}
        
        // The data element lookup runs only when the context has a form, the component is bound,
        // and the form type is not 8. The data object is resolved from the form through the VE's
        // meta factory.
        MetaForm metaForm = hook.getMetaForm();
        if (metaForm != null && meta.hasDataBinding() && !metaForm.getFormType().equals(8)) {
            VE ve = hook.getVE();
            IMetaFactory metaFactory = ve.getMetaFactory();
            MetaDataObject dataObject = MetaUtil.getDataObject(metaFactory, metaForm);
            if (dataObject != null) {
                String tableKey = meta.getTableKey();
                String columnKey = meta.getColumnKey();
                // The table and the column are found by the component's own tableKey and
                // columnKey.
                MetaTable table = dataObject.getTable(tableKey);
                MetaColumn metaColumn = table.get(columnKey);
                String dataElementKey = metaColumn.getDataElementKey();
                // 列上没有数据元素对象时，按数据元素标识单独获取
                MetaDataElement dataElement = metaColumn.getDataElement();
                // When the column holds no data element object but names one by a non-empty key,
                // the element is fetched by that key from the meta factory.
                if (dataElement == null && dataElementKey != null && (!(dataElementKey.isEmpty()))) {
                    dataElement = MetaUtil.getDataElement(metaFactory, dataElementKey);
                }
                if (dataElement != null) {
                    Boolean noHistory = dataElement.getNoHistory();
                    JSONHelper.writeToJSON(json, "noHistory", noHistory);
                    // parameterID was already written from the component earlier, so this is a
                    // second write of the same key. When the helper stores it, the data element's
                    // ID replaces the component's value.
                    JSONHelper.writeToJSON(json, "parameterID", dataElement.getParamID());
                }
            }
        }
        // 仍未得到parameterID时，按查询条件的表和列取数据元素
        if (!json.has("parameterID") || json.get("parameterID") == null || json.get("parameterID") == "") {
            if (condition != null && !condition.getColumnKey().isEmpty()) {
                // MetaTableCache is reached by reflection, so a missing class throws
                // ClassNotFoundException and a missing method throws NoSuchMethodException, both
                // out of toJSONImpl. invokeExactStaticMethod matches parameter types exactly, here
                // a single String table key.
                Class<?> metaTableCache = Class.forName("com.vellelia.yes.erp.dev.MetaTableCache");
                Object fullMetaTable = MethodUtils.invokeExactStaticMethod(metaTableCache, "getFullMetaTable", condition.getTableKey());
                MetaTable metaTable = (MetaTable) fullMetaTable;
                if (metaTable == null) {
                    // When the full table lookup gives null, the not-persisted variant is tried
                    // with the same table key.
                    fullMetaTable = MethodUtils.invokeExactStaticMethod(metaTableCache, "getFullMetaTableWithNotPersist", condition.getTableKey());
                    metaTable = (MetaTable) fullMetaTable;
                }
                if (metaTable == null) {
                    // These returns exit toJSONImpl, not just this block. Because this lookup is
                    // the last step nothing else is skipped now, but any code added below would be
                    // skipped whenever the table or column is not found.
                    return;
                }
                MetaColumn metaColumn = metaTable.get(condition.getColumnKey());
                if (metaColumn == null) {
                    return;
                }
                String dataElementKey = metaColumn.getDataElementKey();
                // 列上没有数据元素对象时，按数据元素标识单独获取
                MetaDataElement dataElement = metaColumn.getDataElement();
                // As in the first lookup, the data element is fetched by its key when the column
                // carries only the key.
                if (dataElement == null && dataElementKey != null && (!(dataElementKey.isEmpty()))) {
                    VE ve = hook.getVE();
                    IMetaFactory metaFactory = ve.getMetaFactory();
                    dataElement = MetaUtil.getDataElement(metaFactory, dataElementKey);
                }
                if (dataElement != null) {
                    // Only parameterID is taken here; noHistory is written solely by the first
                    // lookup.
                    JSONHelper.writeToJSON(json, "parameterID", dataElement.getParamID());
                }
            }
        }

    }

}
