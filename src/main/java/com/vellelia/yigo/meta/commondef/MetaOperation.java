package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairCompositeObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.form.IPropertyMerger;
import java.util.LinkedList;

public class MetaOperation extends KeyPairCompositeObject implements IPropertyMerger<MetaOperation> {
	public static final String TAG_NAME = "Operation";

	private String key = "";
	private String caption = "";
	private String refKey = "";
	private String enable = "";
	private String enableDependency = "";
	private String visible = "";
	private String visibleDependency = "";
	private String icon = "";
	private Boolean selfDisable = false;
	private String cssClass = "";
	private String iconCode = "";
	private String tag = "";
	private Boolean managed = true;
	private Boolean expand = true;
	private Boolean needAccessLog = true;
	private MetaBaseScript action = null;
	private MetaBaseScript exceptionHandler = null;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getRefKey() {
		return refKey;
	}

	public void setRefKey(String refKey) {
		this.refKey = refKey;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getEnableDependency() {
		return enableDependency;
	}

	public void setEnableDependency(String enableDependency) {
		this.enableDependency = enableDependency;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getVisibleDependency() {
		return visibleDependency;
	}

	public void setVisibleDependency(String visibleDependency) {
		this.visibleDependency = visibleDependency;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Boolean isSelfDisable() {
		return selfDisable;
	}

	public void setSelfDisable(Boolean selfDisable) {
		this.selfDisable = selfDisable;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getIconCode() {
		return iconCode;
	}

	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Boolean isManaged() {
		return managed;
	}

	public void setManaged(Boolean managed) {
		this.managed = managed;
	}

	public Boolean isExpand() {
		return expand;
	}

	public void setExpand(Boolean expand) {
		this.expand = expand;
	}

	public Boolean isNeedAccessLog() {
		return needAccessLog;
	}

	public void setNeedAccessLog(Boolean needAccessLog) {
		this.needAccessLog = needAccessLog;
	}

	public MetaBaseScript getAction() {
		return action;
	}

	public void setAction(MetaBaseScript action) {
		this.action = action;
	}

	public MetaBaseScript getExceptionHandler() {
		return exceptionHandler;
	}

	public void setExceptionHandler(MetaBaseScript exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, action, exceptionHandler);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("Action".equals(tagName)) {
			action = new MetaBaseScript("Action");
			return action;
		} else if ("ExceptionHandler".equals(tagName)) {
			exceptionHandler = new MetaBaseScript("ExceptionHandler");
			return exceptionHandler;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaOperation newObject = new MetaOperation();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setRefKey(refKey);
		newObject.setEnable(enable);
		newObject.setEnableDependency(enableDependency);
		newObject.setVisible(visible);
		newObject.setVisibleDependency(visibleDependency);
		newObject.setIcon(icon);
		newObject.setSelfDisable(selfDisable);
		newObject.setCssClass(cssClass);
		newObject.setIconCode(iconCode);
		newObject.setTag(tag);
		newObject.setManaged(managed);
		newObject.setExpand(expand);
		newObject.setNeedAccessLog(needAccessLog);
		newObject.setAction(action == null ? null : (MetaBaseScript) action.clone());
		newObject.setExceptionHandler(exceptionHandler == null ? null : (MetaBaseScript) exceptionHandler.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaOperation();
	}

	@Override
	public int getObjectType() {
		return 0;
	}

	/** Fills what this operation leaves undefined (null, as an extending form leaves it) from the operation extended. */
	@Override
	public void merge(MetaOperation parent) {
		if (caption == null) caption = parent.getCaption();
		if (refKey == null) refKey = parent.getRefKey();
		if (enable == null) enable = parent.getEnable();
		if (enableDependency == null) enableDependency = parent.getEnableDependency();
		if (visible == null) visible = parent.getVisible();
		if (visibleDependency == null) visibleDependency = parent.getVisibleDependency();
		if (icon == null) icon = parent.getIcon();
		if (selfDisable == null) selfDisable = parent.isSelfDisable();
		if (cssClass == null) cssClass = parent.getCssClass();
		if (iconCode == null) iconCode = parent.getIconCode();
		if (tag == null) tag = parent.getTag();
		if (managed == null) managed = parent.isManaged();
		if (expand == null) expand = parent.isExpand();
		if (needAccessLog == null) needAccessLog = parent.isNeedAccessLog();
		if (action == null && parent.getAction() != null) action = (MetaBaseScript) parent.getAction().clone();
		if (exceptionHandler == null && parent.getExceptionHandler() != null) exceptionHandler = (MetaBaseScript) parent.getExceptionHandler().clone();
	}
}
