/*
 * Keeps a control's binding to a table column as plain string and boolean attributes, and keeps
 * its scripts in a map keyed by tag name. While the document is read, createChildMetaObject
 * creates one MetaBaseScript for each recognized script tag and stores it. The typed getters read
 * the content back through getScript, which turns an absent script or null content into "".
 * setScript creates an entry on its first write. getChildMetaObjects hands the stored scripts to
 * the tree walk, so only scripts that were read or set appear as children.
 */
package com.vellelia.yigo.meta.form.component.control;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Binding of a control to a column of the form's data object, with its default value, check rule and
 * value-change scripts. The scripts are child nodes (DefaultFormulaValue, CheckRule, ValueChanged, ...).
 */
public class MetaDataBinding extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "DataBinding";

	/**
	 * The only child tags createChildMetaObject accepts; any other tag gets null back. The order
	 * here only affects the lookup scan.
	 */
	private static final String[] SCRIPT_TAGS = { "DefaultFormulaValue", "CheckRule", "ValueChanged", "ValueChanging",
			"ValueChangeAction" };

	/**
	 * Holds one script per tag, so a tag repeated in the document replaces the earlier script.
	 * Because this is a HashMap, getChildMetaObjects returns the scripts in no fixed order.
	 */
	private HashMap<String, MetaBaseScript> scripts = new HashMap<String, MetaBaseScript>();

	private String tableKey = "";
	private String columnKey = "";
	private String defaultValue = "";
	private String valueDependency = "";
	private String checkDependency = "";
	private String errorInfo = "";
	private boolean accessControl = false;

	public String getTableKey() {
		return tableKey;
	}

	public void setTableKey(String tableKey) {
		this.tableKey = tableKey;
	}

	public String getColumnKey() {
		return columnKey;
	}

	public void setColumnKey(String columnKey) {
		this.columnKey = columnKey;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getValueDependency() {
		return valueDependency;
	}

	public void setValueDependency(String valueDependency) {
		this.valueDependency = valueDependency;
	}

	public String getCheckDependency() {
		return checkDependency;
	}

	public void setCheckDependency(String checkDependency) {
		this.checkDependency = checkDependency;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	public boolean isAccessControl() {
		return accessControl;
	}

	public void setAccessControl(boolean accessControl) {
		this.accessControl = accessControl;
	}

	/**
	 * Example: before any ValueChanged node has been read, getValueChanged() returns "" rather
	 * than null, so callers need no null check.
	 */
	private String getScript(String tag) {
		MetaBaseScript script = scripts.get(tag);
		return script == null || script.getContent() == null ? "" : script.getContent();
	}

	/**
	 * Creates the script on first use, so a setter call on a fresh binding adds a child that
	 * getChildMetaObjects will then report.
	 */
	private void setScript(String tag, String content) {
		MetaBaseScript script = scripts.get(tag);
		if (script == null) {
			script = new MetaBaseScript(tag);
			scripts.put(tag, script);
		}
		script.setContent(content);
	}

	public String getDefaultFormulaValue() {
		return getScript("DefaultFormulaValue");
	}

	public void setDefaultFormulaValue(String value) {
		setScript("DefaultFormulaValue", value);
	}

	public String getCheckRule() {
		return getScript("CheckRule");
	}

	public void setCheckRule(String value) {
		setScript("CheckRule", value);
	}

	public String getValueChanged() {
		return getScript("ValueChanged");
	}

	public void setValueChanged(String value) {
		setScript("ValueChanged", value);
	}

	public String getValueChanging() {
		return getScript("ValueChanging");
	}

	/**
	 * ValueChanging and ValueChangeAction have getters only, so their content comes only from the
	 * document.
	 */
	public String getValueChangeAction() {
		return getScript("ValueChangeAction");
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.addAll(scripts.values());
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		for (String tag : SCRIPT_TAGS) {
			if (tag.equals(tagName)) {
				// The script is put into the map before it is returned, so whatever the parser
				// fills in is the same object the getters read.
				MetaBaseScript script = new MetaBaseScript(tag);
				scripts.put(tag, script);
				return script;
			}
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}

	@Override
	public AbstractMetaObject newInstance() {
		// Returns an empty binding; neither attributes nor scripts carry over, unlike
		// MetaControl.newInstance, which copies its tag name.
		return new MetaDataBinding();
	}
}
