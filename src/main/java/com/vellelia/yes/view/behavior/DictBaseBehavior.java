/*
 * Turns the forms a dictionary cell value can arrive in (item data, ids, JSON, comma lists, lists)
 * into ItemData references, stores them in UnitDataDict and asks the IDictHandler for the caption.
 * allowMultiSelection decides between one ItemData and a list, and the handler supplies the item
 * key for bare numeric ids. It also tracks a root item and a filter and reports when either
 * changes. The handler must be set before converting values other than null or a UnitDataDict,
 * since most of those paths call it.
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

	public IDictHandler handler = null;

	/**
	 * Chooses the list-valued path in checkAndSet; when false, each value resolves to at most one
	 * ItemData.
	 */
	protected boolean allowMultiSelection = false;

	/**
	 * Passed to the handler when building a caption for several items; the single-item caption
	 * does not use it.
	 */
	protected boolean independent = false;

	protected MetaDictProperties dictProperties;

	private ItemData root = null;

	private IDictFilter filter = null;

	/**
	 * Starts true so the first filter counts as needing a refresh; only setNeedRefreshFilter ever
	 * clears it.
	 */
	private boolean needRefreshFilter = true;

	private String formKey = null;

	private String fieldKey = null;

	public DictBaseBehavior(VE ve) {
		super(ve);
	}

	@Override
	public boolean checkAndSet(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		boolean updateFlag = false;
		// Null and an already built UnitDataDict skip conversion. Null stores null with an empty
		// caption, and a UnitDataDict supplies both its value and its own caption without asking
		// the handler.
		if (value == null) {
			updateFlag = data.setValue(null);
			if (updateFlag) {
				data.setCaption("");
			}
		} else if (value instanceof UnitDataDict) {
			updateFlag = data.setValue(((UnitDataDict) value).getValue());
			if (updateFlag) {
				data.setCaption(((UnitDataDict) value).getCaption());
			}
		} else if (!this.allowMultiSelection) {
			updateFlag = this.checkAndSetSingleValue(formKey, fId, row, data, value);
		} else {
			updateFlag = this.checkAndSetMultiValue(formKey, fId, row, data, value);
		}
		return updateFlag;
	}

	private boolean checkAndSetSingleValue(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		boolean updateFlag;
		ItemData idx = null;
		// Bare numeric ids (numeric strings, Long, Integer, BigDecimal) are paired with the item
		// key the handler resolves for this form, field and row; for example Integer 42 becomes
		// ItemData(itemKey, 42L).
		if (value instanceof ItemData) {
			idx = (ItemData) value;
		} else if (value instanceof String) {
			String v = TypeConvertor.toString(value);

			if (StringUtil.isNumeric(v)) {
				String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
				idx = new ItemData(itemKey, TypeConvertor.toLong(v));
			} else if (JSONUtil.isJSONObject(v)) {
				JSONObject jso = new JSONObject(v);
				idx = new ItemData(jso);
			} else {
				// A string that is neither numeric nor a JSON object is rejected with
				// ViewException 113, which carries the value.
				throw new ViewException(113, ViewException.formatMessage(this.ve.getEnv(), 113, value));
			}
		} else if (value instanceof JSONObject) {
			JSONObject jso = (JSONObject) value;
			idx = new ItemData(jso);
		} else if (value instanceof Long) {
			String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
			idx = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value instanceof Integer) {
			String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
			idx = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value instanceof BigDecimal) {
			String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
			idx = new ItemData(itemKey, TypeConvertor.toLong(value));
		} else if (value != null) {
			// Other types, such as a Date or a List, are rejected the same way; value is never
			// null here because checkAndSet handles null first.
			throw new ViewException(113, ViewException.formatMessage(this.ve.getEnv(), 113, value));
		}

		// The ItemData is stored first, and the handler is asked for a caption only when that
		// store changed the value.
		updateFlag = data.setValue(idx);
		if (updateFlag) {
			data.setCaption(this.handler.getShowCaption(idx));
		}

		return updateFlag;
	}

	private boolean checkAndSetMultiValue(String formKey, int fId, int row, IUnitData data, Object value) throws Throwable {
		boolean updateFlag;
		List<ItemData> lstIdx = null;

		// Single items and numeric ids become one-element lists, so on this path the stored value
		// is a list or null.
		if (value instanceof ItemData) {
			lstIdx = new ArrayList<ItemData>();
			lstIdx.add((ItemData) value);
		} else if (value instanceof Long || value instanceof Integer || value instanceof BigDecimal) {
			String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
			lstIdx = new ArrayList<ItemData>();
			lstIdx.add(new ItemData(itemKey, TypeConvertor.toLong(value)));
		} else if (value instanceof List) {
			// A List is cast without checking its elements and passed on as it is; its elements
			// are expected to be ItemData.
			lstIdx = (List<ItemData>) value;
		} else if (value instanceof String) {
			String v = TypeConvertor.toString(value);

			// An empty string leaves lstIdx null, which clears the selection.
			if (v.length() > 0) {
				if (JSONUtil.isJSONArray(v)) {
					// A JSON array must hold objects, each becoming one ItemData. A parse failure
					// is printed and not rethrown, so the result keeps the items read before the
					// failure, or null if the array itself could not be parsed.
					try {
						JSONArray jsa = new JSONArray(v);
						int size = jsa.length();
						lstIdx = new ArrayList<ItemData>();
						for (int i = 0; i < size; i++) {
							JSONObject jso = jsa.getJSONObject(i);
							lstIdx.add(new ItemData(jso));
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}
				} else if (StringUtil.isNumeric(v)) {
					String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
					lstIdx = new ArrayList<ItemData>();
					lstIdx.add(new ItemData(itemKey, TypeConvertor.toLong(v)));
				} else {
					// Otherwise the text is split on commas: numeric parts become ids with
					// duplicates dropped in first-seen order, and any non-numeric part makes the
					// whole value invalid. For example "5,9,5" yields items 5 and 9, while "5,x"
					// builds the list but then throws ViewException 113 before anything is stored.
					String[] vals = v.split(",");
					boolean needThrow = false;
					List<Long> splitStrValue = new ArrayList<>();
					for (String val : vals) {
						String tmpV = val;
						if (StringUtil.isNumeric(tmpV)) {
							long longVal = TypeConvertor.toLong(tmpV);
							if (!splitStrValue.contains(longVal)) {
								splitStrValue.add(longVal);
							}
						} else {
							needThrow = true;
						}
					}
					if (splitStrValue.size() > 0) {
						lstIdx = new ArrayList<ItemData>();
						String itemKey = this.handler.getItemKey(new UnitContext(formKey, fId, row));
						for (int i = 0; i < splitStrValue.size(); i++) {
							lstIdx.add(new ItemData(itemKey, splitStrValue.get(i)));
						}
					}
					if (needThrow) {
						throw new ViewException(113, ViewException.formatMessage(this.ve.getEnv(), 113, value));
					}
				}
			}
		} else if (value != null) {
			throw new ViewException(113, ViewException.formatMessage(this.ve.getEnv(), 113, value));
		}
		// An empty list becomes null, so an empty selection and no selection store the same value
		// and both get an empty caption.
		if (lstIdx != null && lstIdx.size() == 0) {
			lstIdx = null;
		}

		updateFlag = data.setValue(lstIdx);

		if (updateFlag) {
			String caption = "";
			if (lstIdx != null) {
				caption = this.handler.getShowCaption(lstIdx, this.independent);
			}
			data.setCaption(caption);
		}

		return updateFlag;
	}

	@Override
	public IUnitData newUnitData() {
		return new UnitDataDict();
	}

	@Override
	public Object newEditor(String formKey, int fId, int row, IUnitData unitData) {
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
		return this.handler;
	}

	public void setAllowMultiSelection(boolean allowMultiSelection) {
		this.allowMultiSelection = allowMultiSelection;
	}

	public boolean isAllowMultiSelection() {
		return this.allowMultiSelection;
	}

	public boolean isIndependent() {
		return this.independent;
	}

	public void setIndependent(boolean independent) {
		this.independent = independent;
	}

	public void setDictProperties(MetaDictProperties dictProperties) {
		this.dictProperties = dictProperties;
	}

	public boolean setRoot(ItemData root) {
		// Returns whether the root changed: two non-null items are compared by equals, otherwise
		// the result is true only when exactly one side is null. For example null to null gives
		// false and null to an item gives true; the new root is stored either way.
		boolean rst = false;
		if (this.root != null && root != null) {
			rst = !this.root.equals(root);
		} else if (this.root != root) {
			rst = true;
		}

		this.root = root;
		return rst;
	}

	public IDictFilter getDictFilter() {
		return this.filter;
	}

	public void setDictFilter(IDictFilter filter) {
		// The refresh flag is sticky: a filter unequal to the current one, or a change between
		// null and non-null, sets it, but an equal filter never clears a pending refresh.
		if (filter != null && this.filter != null) {
			this.needRefreshFilter = this.needRefreshFilter || !this.filter.equals(filter);
		} else if (filter != this.filter) {
			this.needRefreshFilter = true;
		}

		this.filter = filter;
	}

	public boolean isNeedRefreshFilter() {
		return this.needRefreshFilter;
	}

	public void setNeedRefreshFilter(boolean need) {
		this.needRefreshFilter = need;
	}

	public void refreshFilter(IUnitContext uc) throws Throwable {
		// Hands the current filter to the handler without clearing needRefreshFilter; callers must
		// reset it with setNeedRefreshFilter(false) if later equal filters should skip the
		// refresh.
		this.handler.refreshFilter(uc, this.filter);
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
