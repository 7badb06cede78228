/*
 * Unit behavior for dictionary references: checkAndSet turns null, another UnitDataDict, an
 * ItemData, JSON, a number or a string into one ItemData, or into a list of them when
 * multi-selection is on, stores it, and builds the caption through the IDictHandler. The class
 * also keeps a root item and a dict filter; setRoot returns whether the root changed, while
 * setDictFilter records a pending-refresh flag that callers read and clear. The handler must be
 * set before any conversion that needs an item key or a caption.
 */
package com.vellelia.yes.view.behavior;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.model.component.handle.IDictHandler;
import com.vellelia.yigo.view.model.unit.BehaviorBase;
import com.vellelia.yigo.view.model.unit.IUnitBehavior;
import com.vellelia.yigo.view.model.unit.IUnitData;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;
import com.vellelia.yigo.view.model.unit.context.UnitContext;
import com.vellelia.yigo.view.model.unit.data.UnitDataDict;
import com.vellelia.yigo.view.model.unit.dictfilter.IDictFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictBaseBehavior extends BehaviorBase {

	public DictBaseBehavior(VE ve) {
		super(ve);
	}
	
	/**
	 * Gives the item key for numeric ids and the shown captions; it is used without a null check.
	 */
	public IDictHandler handler = null;
	protected boolean allowMultiSelection = false;
	protected boolean independent = false;
	protected MetaDictProperties dictProperties;

	@Override
	public boolean checkAndSet(String key, int rowIndex, int columnIndex, IUnitData unitData, Object value) throws Throwable {
		boolean change = false;
		if (value == null) {
			change = unitData.setValue(null);
			if (change) {
				unitData.setCaption("");
			}
		} else if (value instanceof UnitDataDict){
			// Another UnitDataDict is copied by value and caption as they stand, without asking
			// the handler.
			change = unitData.setValue(((UnitDataDict) value).getValue());
			if (change) {
				unitData.setCaption(((UnitDataDict) value).getCaption());
			}
		} else if (!this.allowMultiSelection) {
			// Single mode stores one ItemData; multi mode stores a List of ItemData.
			change = checkAndSetSingleValue(key, rowIndex, columnIndex, unitData, value);
		} else {
			change = checkAndSetMultiValue(key, rowIndex, columnIndex, unitData, value);
		}		
		return change;
	}

	private boolean checkAndSetSingleValue(String key, int rowIndex, int columnIndex, IUnitData unitData, Object value) throws Throwable {
		ItemData itemData = null;
		if (value instanceof ItemData) {
			itemData = (ItemData) value;
		} else if (value instanceof String) {
			String str = TypeConvertor.toString(value);
			// A numeric string is an id: the handler gives the item key for this cell, and key and
			// id form the ItemData.
			if (StringUtil.isNumeric(str)) {
				String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
				itemData = new ItemData(itemKey, TypeConvertor.toLong(str));
			} else {
				// Any other string must be a JSON object; otherwise error 113 is thrown with the
				// value in its message.
				if (JSONUtil.isJSONObject(str)) {
					JSONObject jsonObj = new JSONObject(str); 
					itemData = new ItemData(jsonObj);
				} else {
					throw new ViewException(113, ViewException.formatMessage(ve.getEnv(), 113, value));
				}
			}
		} else if (value instanceof JSONObject) {
			itemData = new ItemData((JSONObject) value);
		} else if (value instanceof Long) {
			// Long, Integer and BigDecimal values are handled like a numeric string, each
			// converted with toLong.
			String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
			itemData = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value instanceof Integer) {
			String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
			itemData = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value instanceof BigDecimal) {
			String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
			itemData = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value != null) {
			throw new ViewException(113, ViewException.formatMessage(ve.getEnv(), 113, value));
		}
		
		boolean changed = unitData.setValue(itemData);
		if (changed) {
			// The second argument is false here and true in the multi-value path; independent is
			// passed through unchanged.
			String caption = handler.getShowCaption(itemData, false, this.independent);
			unitData.setCaption(caption);
		}
		return changed;
	}
	
	@SuppressWarnings("unchecked")
	private boolean checkAndSetMultiValue(String key, int rowIndex, int columnIndex, IUnitData unitData, Object value) throws Throwable {
		List<ItemData> itemDatas = null;
		if (value instanceof ItemData) {
			itemDatas = new ArrayList<ItemData>();
			itemDatas.add((ItemData) value);
		} else if (value instanceof Long || value instanceof Integer || value instanceof BigDecimal) {
			String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
			itemDatas = new ArrayList<ItemData>();
			itemDatas.add(new ItemData(itemKey, TypeConvertor.toLong(value)));
		} else if (value instanceof List) {
			// The list is cast unchecked, so its elements are taken to be ItemData.
			itemDatas = (List<ItemData>) value;
		} else if (value instanceof String) {
			String str = TypeConvertor.toString(value);
			// An empty string leaves itemDatas null, which stores null.
			if(str.length() > 0){
				if (JSONUtil.isJSONArray(str)) {
					// A JSON array that fails to parse has its stack trace printed and is not
					// rethrown, so itemDatas stays null or holds the items read before the
					// failure.
					try {
						JSONArray jsonArray = new JSONArray(str);
						int count = jsonArray.length();
						JSONObject jsonObj = null;
						itemDatas = new ArrayList<ItemData>();
						for (int i = 0; i < count; i++) {
							jsonObj = jsonArray.getJSONObject(i);
							itemDatas.add(new ItemData(jsonObj));
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} else if (StringUtil.isNumeric(str)) {
					String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
					itemDatas = new ArrayList<ItemData>();
					itemDatas.add(new ItemData(itemKey, TypeConvertor.toLong(str)));
				} else {
					// Otherwise the string is a comma list of ids, e.g. 5,7,5 gives ids 5 and 7 in
					// that order because repeats are skipped.
					String[] ids = str.split(",");
					List<Long> oids = new ArrayList<Long>();
					boolean errorData = false;
					long o = 0;
					for (String id : ids) {
						if (StringUtil.isNumeric(id)) {
							o = TypeConvertor.toLong(id);
							if (!oids.contains(o)) {
								oids.add(o);
							}
						} else {
							errorData = true;
						}
					}
					if (oids.size() > 0) {
						itemDatas = new ArrayList<ItemData>();
						String itemKey = handler.getItemKey(new UnitContext(key, rowIndex, columnIndex));
						for (int i = 0; i < oids.size(); i++) {
							itemDatas.add(new ItemData(itemKey, oids.get(i)));
						}
					}
					// The error is thrown only after the loop but before setValue, so 5,x throws
					// 113 and stores nothing.
					if (errorData) {
						throw new ViewException(113, ViewException.formatMessage(ve.getEnv(), 113, value));
					}
				}
			}
		} else if (value != null) {
			throw new ViewException(113, ViewException.formatMessage(ve.getEnv(), 113, value));
		}
		
		// An empty list becomes null, so an empty JSON array and an empty string store the same
		// value.
		if (itemDatas != null && itemDatas.size() == 0) {
			itemDatas = null;
		}
		boolean changed = unitData.setValue(itemDatas);
		if (changed) {
			String caption = "";
			if (itemDatas != null) {
				String itemCaption = "";
				// Blank captions are skipped; each other caption gets a leading comma and the
				// first comma is cut afterward, e.g. captions A, blank and B give A,B.
				for (ItemData itemData : itemDatas) {
					itemCaption = handler.getShowCaption(itemData, true, this.independent);
					if (!itemCaption.isEmpty()) {
						caption += "," + itemCaption;						
					}
				}
				if (caption.length() > 0) {
					caption = caption.substring(1);
				}
			}
			unitData.setCaption(caption);
		}
		return changed;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataDict();
	}

	@Override
	public Object newEditor(String key, int rowIndex, int columnIndex, IUnitData data) {
		return null;
	}

	@Override
	public IUnitBehavior cloneBehavior() {
		return null;
	}
	
	public void setDictHandler(IDictHandler handler) {
		this.handler = handler;
	}

	public IDictHandler getDictHandler() {
		return handler;
	}
	
	public void setAllowMultiSelection(boolean allowMultiSelection) {
		this.allowMultiSelection = allowMultiSelection;
	}

	public boolean isAllowMultiSelection() {
		return allowMultiSelection;
	}

	public boolean isIndependent() {
		return independent;
	}

	public void setIndependent(boolean independent) {
		this.independent = independent;
	}
	
	public void setDictProperties(MetaDictProperties dictProperties) {
		this.dictProperties = dictProperties;
	}
	
	private ItemData root = null;

	/**
	 * Returns whether the root changed, e.g. null to null gives false, null to an item gives true,
	 * and two equal items give false; the new root is stored in every case.
	 */
	public boolean setRoot(ItemData newRoot) {
		boolean ret = false;
		if (root != null && newRoot != null) {
			ret = !root.equals(newRoot);
		} else {
			/**
			 * 至少有一个为空的场景
			 */
			if (root != newRoot) {
				ret = true;
			}
		}
		root = newRoot;
		return ret;
	}
	
	private IDictFilter filter = null;
	/**
	 * Starts true, so isNeedRefreshFilter reports a pending refresh until a caller clears it with
	 * setNeedRefreshFilter.
	 */
	private boolean needRefreshFilter = true;
	private String formKey = null;
	private String fieldKey = null;
	
	public IDictFilter getDictFilter() {
		return filter;
	}

	public void setDictFilter(IDictFilter newFilter) {
		if (newFilter != null && filter != null) {
			// A pending flag is never cleared here: once true it stays true, even if an equal
			// filter is set, until setNeedRefreshFilter resets it.
			needRefreshFilter = needRefreshFilter || !filter.equals(newFilter);
		} else {
			/**
			 * 至少有一个为空的场景
			 */
			if (newFilter != filter) {
				needRefreshFilter = true;
			}
		}
		filter = newFilter;
	}

	public boolean isNeedRefreshFilter() {
		return needRefreshFilter;
	}

	public void setNeedRefreshFilter(boolean b) {
		needRefreshFilter = b;
	}
	
	public void refreshFilter(IUnitContext context) throws Throwable {
		handler.refreshFilter(context, filter);
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public void setFieldKey(String fieldKey) {
		this.fieldKey = fieldKey;
	}

	public String getFormKey() {
		return this.formKey;
	}
	
	public String getFieldKey() {
		return this.fieldKey;
	}
}
