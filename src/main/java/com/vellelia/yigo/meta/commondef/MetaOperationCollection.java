/*
 * Holds a named, possibly nested group of operations built from an "OperationCollection" element.
 * Child "Operation" and "OperationCollection" elements become entries of the collection, and an
 * "Action" child becomes the group's script. clone copies every field and deep-copies the action.
 * merge folds another collection into this one: children missing here are added as copies,
 * children with matching keys are merged recursively, and only null fields take the other
 * collection's values.
 */
package com.vellelia.yigo.meta.commondef;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyPairCompositeCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.form.IPropertyMerger;

import java.util.LinkedList;

public class MetaOperationCollection extends GenericKeyPairCompositeCollection implements IPropertyMerger<MetaOperationCollection> {
	/**
	 * String fields start as empty strings and selfDisable as false, not null, so merge fills them
	 * only after a setter has explicitly stored null.
	 */
	private String key = "";
	private String caption = "";
	private MetaBaseScript action = null;
	private String enable = "";
	private String enableDependency = "";
	private String visible = "";
	private String visibleDependency = "";
	private String icon = "";
	private Boolean selfDisable = false;
	private String cssClass = "";
	private String iconCode = "";
	/**
	 * The only field left null by default, so merge fills it from the other collection unless it
	 * was set here.
	 */
	private Integer displayMode;

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		// This method passes only the action on; operations and nested collections are not added
		// to the list here.
		this.addAll(list, this.action);
	}

	@Override
	public String getTagName() {
		return "OperationCollection";
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv context, Object doc, Object ele, String tag, Object strategy, int options) throws MetaException {
		AbstractMetaObject resultMetaObject = null;

		// Operation and OperationCollection tags are matched case-sensitively, but Action ignores
		// case. Each child is preprocessed from its element before it is added. Any other tag
		// throws error code 1.
		if (tag.equals("Operation")) {
			MetaOperation metaOperation = new MetaOperation();
			metaOperation.preProcessMetaObject(context, doc, ele, strategy, options);
			this.add(metaOperation);
			resultMetaObject = metaOperation;
		} else if (tag.equals("OperationCollection")) {
			MetaOperationCollection metaOperationCollection = new MetaOperationCollection();
			metaOperationCollection.preProcessMetaObject(context, doc, ele, strategy, options);
			this.add(metaOperationCollection);
			resultMetaObject = metaOperationCollection;
		} else if (tag.equalsIgnoreCase("Action")) {
			// The script is not added to the collection, and a second Action element replaces the
			// first.
			this.action = new MetaBaseScript("Action");
			resultMetaObject = this.action;
		} else {
			throw new MetaException(1, "No MetaObject defined for " + tag);
		}

		return resultMetaObject;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaOperationCollection newObject = (MetaOperationCollection) super.clone();
		newObject.setKey(this.key);
		newObject.setCaption(this.caption);
		newObject.setEnable(this.enable);
		newObject.setVisible(this.visible);
		newObject.setIcon(this.icon);
		newObject.setSelfDisable(this.selfDisable);
		// The action is cloned so the copy and the original do not share one script object. The
		// other fields are strings or boxed values and are copied by reference.
		newObject.setAction((MetaBaseScript) (this.action == null ? null : this.action.clone()));
		newObject.setIconCode(this.iconCode);
		newObject.setEnableDependency(this.enableDependency);
		newObject.setVisibleDependency(this.visibleDependency);
		newObject.setCssClass(this.cssClass);
		newObject.setDisplayMode(this.displayMode);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaOperationCollection();
	}

	@Override
	public int getObjectType() {
		return 1;
	}

	public static final String TAG_NAME = "OperationCollection";

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getCaption() {
		return this.caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setAction(MetaBaseScript action) {
		this.action = action;
	}

	public MetaBaseScript getAction() {
		return this.action;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getEnable() {
		return this.enable;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getVisible() {
		return this.visible;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setSelfDisable(Boolean selfDisable) {
		this.selfDisable = selfDisable;
	}

	public Boolean isSelfDisable() {
		return this.selfDisable;
	}

	public String getEnableDependency() {
		return enableDependency;
	}

	public void setEnableDependency(String enableDependency) {
		this.enableDependency = enableDependency;
	}

	public String getVisibleDependency() {
		return visibleDependency;
	}

	public void setVisibleDependency(String visibleDependency) {
		this.visibleDependency = visibleDependency;
	}

	public String getIconCode() {
		return iconCode;
	}

	public void setIconCode(String iconCode) {
		this.iconCode = iconCode;
	}

	public Integer getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(Integer displayMode) {
		this.displayMode = displayMode;
	}

	@Override
	public boolean needCheckExtend() {
		return true;
	}

	@Override
	public void merge(MetaOperationCollection metaOpts) {
		// Entries are visited by key. Anything that is not a MetaOperation is cast to
		// MetaOperationCollection.
		metaOpts.getChild().forEach((key, metaOperation) -> {
			if (metaOperation instanceof MetaOperation) {
				if (this.get(key) == null) {
					// A missing operation is cloned and has its managed, expand and needAccessLog
					// flags cleared before it is added. An existing one with the same key merges
					// the other into itself instead.
					MetaOperation operation = (MetaOperation) metaOperation.clone();
					operation.setManaged(false);
					operation.setExpand(false);
					operation.setNeedAccessLog(false);
					this.add(operation);
				} else {
					((MetaOperation) this.get(key)).merge((MetaOperation) metaOperation);
				}

			} else if (this.get(key) == null) {
				// A missing nested collection is cloned as is, with no flags reset.
				MetaOperationCollection operation = (MetaOperationCollection) metaOperation.clone();
				this.add(operation);
			} else {
				((MetaOperationCollection) this.get(key)).merge((MetaOperationCollection) metaOperation);
			}
		});

		// Values already here win, and a field is taken from metaOpts only when it is null. For
		// example, a caption of "" stays "" even if metaOpts has "Save", because "" is not null.
		if (this.caption == null) {
			this.caption = metaOpts.getCaption();
		}

		MetaBaseScript action = metaOpts.getAction();
		// The action is cloned so that both collections do not share one script.
		if (action != null && this.action == null) {
			this.action = (MetaBaseScript) action.clone();
		}

		if (this.enable == null) {
			this.enable = metaOpts.getEnable();
		}

		if (this.visible == null) {
			this.visible = metaOpts.getVisible();
		}

		if (this.enableDependency == null) {
			this.enableDependency = metaOpts.getEnableDependency();
		}

		if (this.visibleDependency == null) {
			this.visibleDependency = metaOpts.getVisibleDependency();
		}

		if (this.icon == null) {
			this.icon = metaOpts.getIcon();
		}

		if (this.selfDisable == null) {
			this.selfDisable = metaOpts.isSelfDisable();
		}

		if (this.cssClass == null) {
			this.cssClass = metaOpts.getCssClass();
		}

		if (this.iconCode == null) {
			this.iconCode = metaOpts.getIconCode();
		}

		// With the default null here, any display mode of metaOpts is adopted.
		if (this.displayMode == null) {
			this.displayMode = metaOpts.getDisplayMode();
		}
	}

}
