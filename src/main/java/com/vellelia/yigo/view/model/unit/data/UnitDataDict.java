/*
 * Dictionary unit data whose value is one ItemData, a List of ItemData or another object, stored
 * as given without conversion. setValue relies on check, which unwraps UnitDataDict arguments and,
 * for lists, sorts both lists by OID in place before comparing them element by element.
 * isNullValue treats OID 0 as empty for a single item, and treats a list as empty only when every
 * item has a negative OID. compareTo orders by caption only.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Collections;
import java.util.List;

public class UnitDataDict implements IUnitData {
	private Object value;
	private Object oldValue;
	private String caption = "";

	public UnitDataDict() {
	}

	public UnitDataDict(Object v, String c) {
		value = v;
		caption = c;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object ob) {
		if (!check(ob)) {
			oldValue = value;
			value = ob;
			return true;
		}
		return false;
	}

	private boolean check(Object other) {
		// 只设置一个0
		if (other instanceof ItemData && ((ItemData) other).getOID() == 0
				&& value == null) {
			return true;
		}
		if (value == null && other != null
				|| (value != null && other == null)) {
			return false;
		} else if (value == null && other == null) {
			return true;
		}
		// 这里是UnitDataDict与Dict值的比较
		Object tmp = (other instanceof UnitDataDict) ? ((UnitDataDict) other)
				.getValue() : other;
		// A single item is compared through ItemData.equals; any mismatch of kinds, such as an
		// ItemData against a List, falls through to "changed".
		if (value instanceof ItemData && tmp instanceof ItemData) {
			return ((ItemData) value).equals((ItemData) tmp);
		} else if (value instanceof List && tmp instanceof List) {
			if (((List<?>) value).size() != ((List<?>) tmp).size()) {
				return false;
			}
			// Sorting changes both the stored list and the caller's list in place, so items given
			// in a different order compare as the same. For example, OIDs [3,1] against [1,3] both
			// become [1,3], and setValue returns false.
			Collections.sort((List) value, new ValueOidComparator(this));
			Collections.sort((List) tmp, new OtherOidComparator(this));
			for (int i = 0; i < ((List<?>) value).size(); i++) {
				if (!((List<?>) value).get(i).equals(((List<?>) tmp).get(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof UnitDataDict)) {
			return false;
		} else {
			UnitDataDict a = (UnitDataDict) other;
			Object tmp = a.getValue();
			// A null value on either side is never equal, even when both are null.
			if (value == null || tmp == null) {
				return false;
			}
			if (value instanceof ItemData && tmp instanceof ItemData) {
				return ((ItemData) value).equals((ItemData) tmp);
			}
			// Lists are compared in their current order without sorting, so [3,1] and [1,3] are
			// unequal here; other kinds of value reach the final true.
			if (value instanceof List && tmp instanceof List) {
				List myItemDatas = (List) this.value;
				List itemDatas = (List) a.getValue();
				if (myItemDatas.size() != itemDatas.size()) {
					return false;
				}
				for (int i = 0; i < itemDatas.size(); i++) {
					ItemData boxFruit = (ItemData) myItemDatas.get(i);
					ItemData fruit = (ItemData) itemDatas.get(i);
					if (boxFruit == null) {
						if (fruit != null) {
							return false;
						}
					} else if (!boxFruit.equals(fruit)) {
						return false;
					}
				}
			}
			return true;
		}
	}

	@Override
	public void setCaption(String c) {
		caption = c;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public int compareTo(IUnitData o_other) {
		// The value is ignored; o_other and its caption must not be null.
		return caption.compareTo(o_other.getCaption());
	}

	@Override
	public boolean isNullValue() {
		if (value == null) {
			return true;
		}
		if (value instanceof ItemData) {
			if (((ItemData) value).getOID() == 0) {
				return true;
			}
			return false;
		} else if (value instanceof List) {
			for (ItemData tem : (List<ItemData>) value) {
				// OID 0 counts as a present item inside a list, so a list with OIDs [-1, 0] is not
				// empty, although a single item with OID 0 is.
				if (tem.getOID() >= 0) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public int getType() {
		return IUnitData.Dict;
	}
}
