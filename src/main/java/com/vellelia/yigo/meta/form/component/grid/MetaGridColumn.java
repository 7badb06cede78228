/*
 * Holds the metadata for one grid column: its keys, captions, width, visibility and enable
 * expressions with their dependencies, sort, frozen and auto-caption flags, and an optional
 * column-expand definition and nested child columns. While metadata is read, createChildMetaObject
 * builds the expand or nested-collection child for a matching tag and preprocesses it. clone
 * copies every field, giving the expand definition and nested columns their own copies. merge
 * fills only the fields that are still null, or columnType when it is -1, from another column.
 */
package com.vellelia.yigo.meta.form.component.grid;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.IPropertyMerger;

import java.util.ArrayList;
import java.util.LinkedList;

public class MetaGridColumn extends KeyPairMetaObject implements IMetaColumnExpandObject, IMetaGridColumnObject,
		IPropertyMerger<MetaGridColumn> {
	private String key = "";
	private String oldKey = "";
	private String caption = "";
	private String formulaCaption = "";
	private DefSize width = null;
	/**
	 * Boxed so that merge can tell an unset null from false; like the String fields it starts
	 * non-null, so merge only fills it after a setter has stored null.
	 */
	private Boolean sortable = false; // 是否可排序
	private String visible = "";
	private String enable = "";
	/**
	 * Starts at 0, while merge treats only -1 as unset, so a new column keeps 0 through a merge.
	 */
	private int columnType = 0;
	private MetaGridColumnCollection nestColumnCollection = null;
	private MetaColumnExpand metaColumnExpand = null;// 扩展metaColumn
	private String enableDependency = "";// 动态enable
	private String visibleDependency = "";// 动态visible
	private Boolean autoCaption = false;// 是否自动生成caption
	private Boolean frozen = false;// 是否冻结列
	private Object expValue = null; // 静态默认值
	private boolean invalidExpand = false;

	// 是否是虚删除列
	private boolean isVestDeleteCol = false;
	// 绑定的metagrid列的key
	private String metaGridColumnKey = "";

	private String metaCellImage = "";

	public Object getExpValue() {
		return this.expValue;
	}

	public void setMetaCellImage(String value){
		this.metaCellImage = value;
	}

	public String getMetaCellImage(){
		return this.metaCellImage;
	}

	public void setExpValue(Object expValue) {
		this.expValue = expValue;
	}

	public MetaColumnExpand getColumnExpand() {
		return metaColumnExpand;
	}

	public void setMetaColumnExpand(MetaColumnExpand metaColumnExpand) {
		this.metaColumnExpand = metaColumnExpand;
	}

	public String getEnableDependency() {
		return enableDependency;
	}

	public void setEnableDependency(String enableDependency) {
		this.enableDependency = enableDependency;
	}

	public boolean isInvalidExpand() {
		return invalidExpand;
	}

	public void setInvalidExpand(boolean invalidExpand) {
		this.invalidExpand = invalidExpand;
	}

	public boolean isFrozen() {
		// A null flag reads as false, so callers always get a plain boolean.
		return frozen == null ? false : frozen;
	}

	public void setFrozen(Boolean frozen) {
		this.frozen = frozen;
	}

	public String getVisibleDependency() {
		return visibleDependency;
	}

	public void setVisibleDependency(String visibleDependency) {
		this.visibleDependency = visibleDependency;
	}

	/**
	 * Returns a Boolean, but never null: null is reported as false.
	 */
	public Boolean isAutoCaption() {
		return autoCaption == null ? false : autoCaption;
	}

	public void setAutoCaption(Boolean autoCaption) {
		this.autoCaption = autoCaption;
	}

	public MetaGridColumnCollection getColumnCollection() {
		return nestColumnCollection;
	}

	public void setColumnCollection(MetaGridColumnCollection nestColumnCollection) {
		this.nestColumnCollection = nestColumnCollection;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String value) {
		key = value;
	}

	public String getCaption() {
		return this.caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * True whenever an expand definition is attached; invalidExpand is not consulted here.
	 */
	public boolean isColumnExpand() {
		if (metaColumnExpand != null) {
			return true;
		}
		return false;
	}

	public String getFormulaCaption() {
		return formulaCaption;
	}

	public void setFormulaCaption(String formulaCaption) {
		this.formulaCaption = formulaCaption;
	}

	/**
	 * Both children are added even when null, so the list can receive null entries.
	 */
	public void getChildMetaObjects(LinkedList<Object> list) {
		list.add(metaColumnExpand);
		list.add(nestColumnCollection);
	}

	public static final String TAG_NAME = "GridColumn";

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object parent,
			int language) throws MetaException {
		AbstractMetaObject ret = null;
		// Only these two tags produce a child; any other tag returns null. A repeated tag replaces
		// the child held before.
		if (tagName.equals("ColumnExpand")) {
			metaColumnExpand = new MetaColumnExpand();
			ret = metaColumnExpand;
		} else if (tagName.equals("GridColumnCollection")) {
			nestColumnCollection = new MetaGridColumnCollection();
			ret = nestColumnCollection;
		}
		// The new child is preprocessed only when one was created, with the same env, document and
		// node passed in.
		if (ret != null) {
			ret.preProcessMetaObject(env, doc, node, parent, language);
		}
		return ret;
	}

	public DefSize getWidth() {
		return width;
	}

	public void setWidth(DefSize value) {
		width = value;
	}

	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}

	public Boolean getSortable() {
		return sortable;
	}

	public void setVisible(String value) {
		visible = value;
	}

	public String getVisible() {
		return visible;
	}

	public void setColumnType(int value) {
		columnType = value;
	}

	public int getColumnType() {
		return columnType;
	}

	@Override
	public void printDebugInfo(int offset) {
		LogSvr.getInstance().info("column" + "\t" + offset);
	}

	public int getObjectType() {
		return 0;
	}

	public void getAll(int objectType, ArrayList<IMetaGridColumnObject> ret) {
	}

	/**
	 * An empty nested collection counts as having no children, the same as a null one.
	 */
	public boolean hasChildren() {
		if (nestColumnCollection != null && nestColumnCollection.size() > 0) {
			return true;
		}

		return false;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getOldKey() {
		return oldKey;
	}

	public void setOldKey(String oldKey) {
		this.oldKey = oldKey;
	}

	public boolean isVestDeleted() {
		return isVestDeleteCol;
	}

	public void setIsVestDeleteCol(boolean isVestDeleteCol) {
		this.isVestDeleteCol = isVestDeleteCol;
	}

	public String getMetaGridColumnKey() {
		return metaGridColumnKey;
	}

	public void setMetaGridColumnKey(String metaGridColumnKey) {
		this.metaGridColumnKey = metaGridColumnKey;
	}

	@Override
	public boolean needPreLoad() {
		return false;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaGridColumn newObject = new MetaGridColumn();
		newObject.setKey(this.key);
		newObject.setMetaGridColumnKey(this.metaGridColumnKey);
		newObject.setOldKey(this.oldKey);
		newObject.setCaption(this.caption);
		// Width, like expValue below, is a shared object reference, not a copy.
		newObject.setWidth(this.width);
		newObject.setSortable(this.sortable);
		newObject.setVisible(this.visible);
		newObject.setEnable(this.enable);
		newObject.setColumnType(this.columnType);
		newObject.setMetaColumnExpand(this.metaColumnExpand == null ? null : (MetaColumnExpand) this.metaColumnExpand.clone());
		newObject.setEnableDependency(this.enableDependency);
		newObject.setVisibleDependency(this.visibleDependency);
		newObject.setFormulaCaption(this.formulaCaption);
		newObject.setFrozen(this.frozen);
		newObject.setAutoCaption(this.autoCaption);
		newObject.setExpValue(this.expValue);
		newObject.setInvalidExpand(this.invalidExpand);
		newObject.setIsVestDeleteCol(this.isVestDeleteCol);
		newObject.setMetaCellImage(this.metaCellImage);
		// The new collection is attached only when this column has one, so a clone of a column
		// with a null collection also has null. Each nested element is cast to MetaGridColumn and
		// cloned recursively, so a column holding two nested columns gets a new collection of two
		// independent clones.
		MetaGridColumnCollection newColumnCollection = new MetaGridColumnCollection();
		if (this.nestColumnCollection != null) {
			int length = this.nestColumnCollection.size();
			for (int i = 0; i < length; i++) {
				MetaGridColumn column = (MetaGridColumn) this.nestColumnCollection.get(i);
				AbstractMetaObject obj =  column.clone();
				newColumnCollection.add((MetaGridColumn) obj);
			}
			newObject.setColumnCollection(newColumnCollection);
		}
		return newObject;
	}
	
	@Override
	public AbstractMetaObject newInstance() {
		return new MetaGridColumn();
	}

	@Override
	public void merge(MetaGridColumn gc) {
		if(this.caption == null){
			this.caption = gc.getCaption(); 
		}
		
		if(this.formulaCaption == null){
			this.formulaCaption = gc.getFormulaCaption(); 
		}
		
		if(this.width == null){
			this.width = gc.getWidth();
		}
		
		if(this.sortable == null){
			this.sortable = gc.getSortable();
		}
		
		if(this.visible == null){
			this.visible = gc.getVisible();
		}
		
		if(this.enable == null){
			this.enable = gc.getEnable();
		}

		if(this.columnType == -1){
			this.columnType = gc.getColumnType();
		}

		// The expand definition is cloned rather than shared, so later changes to gc's copy do not
		// reach this column.
		MetaColumnExpand ce = gc.getColumnExpand();
		if(this.metaColumnExpand == null && ce != null){
			if(ce != null){
				this.setMetaColumnExpand((MetaColumnExpand) ce.clone());
			}
		}

		if(this.enableDependency == null){
			this.enableDependency = gc.getEnableDependency();
		}
		
		if(this.visibleDependency == null){
			this.visibleDependency = gc.getVisibleDependency();
		}

		if(this.autoCaption == null){
			// Read through gc's isAutoCaption, so a null there arrives as false.
			this.autoCaption = gc.isAutoCaption();
		}
		
		if(this.frozen == null){
			this.frozen = gc.isFrozen();
		}
	}
}
