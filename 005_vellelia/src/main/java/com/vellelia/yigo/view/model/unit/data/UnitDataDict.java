/*
 * Holds a dictionary selection: a single ItemData, or a List<ItemData> for multiple choice.
 * setValue asks check whether the new value matches the current one, and only on a mismatch does
 * it store the value and move the old one into oldValue. equals compares the stored values of two
 * holders, compareTo orders by caption alone, and isNullValue treats OID 0 as the empty item.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UnitDataDict implements IUnitData {
	private Object value;//单选返回ItemData multi时返回List<ItemData>
	private Object oldValue;//单选返回ItemData multi时返回List<ItemData>
	private String caption = "";
	
	public UnitDataDict(){}
	
	public UnitDataDict(Object value, String name){
		this.value = value;
		this.caption = name;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public boolean setValue(Object v) {
		if(!this.check(v)){
			oldValue = value;
			value = v;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true when v means no change. v may also be another UnitDataDict, whose value is
	 * unwrapped after the null checks.
	 */
	private boolean check(Object v){
		if(v instanceof ItemData){
			ItemData _vItem = (ItemData) v;
			Long _vOID = _vItem.getOID();
			// Setting an item with OID 0 on a holder whose value is null counts as no change,
			// since isNullValue treats OID 0 as empty anyway.
			if(_vOID == 0 && value == null){
				return true;
			}
		}
		// When exactly one side is null, that is always a change.
		if((value == null && v != null) || (value != null && v == null)){
			return false;
		}
		if(value == null && v == null){
			return true;
		}
		if(v instanceof UnitDataDict) 
			v = ((UnitDataDict)v).getValue();
		if(value instanceof ItemData && v instanceof ItemData){
			return ((ItemData)value).equals((ItemData)v);
		}else if(value instanceof List && v instanceof List){
			if(((List<ItemData>)value).size() != ((List<ItemData>)v).size()){
				return false;
			}
			// Both lists are sorted in place by OID, nulls first, so selection order does not
			// matter: [3,1] matches [1,3]. Both the stored list and the caller's list come back
			// reordered.
			Collections.sort((List<ItemData>) value, new Comparator<ItemData>(){
				@Override
				public int compare(ItemData o1, ItemData o2) {
					if(o1 == null){
						return -1;
					}
					if(o2 == null){
						return 1;
					}
					return o1.getOID().compareTo(o2.getOID());
				}	
			});
			Collections.sort((List<ItemData>) v, new Comparator<ItemData>(){
				@Override
				public int compare(ItemData o1, ItemData o2) {
					if(o1 == null){
						return -1;
					}
					if(o2 == null){
						return 1;
					}
					return o1.getOID().compareTo(o2.getOID());
				}	
			});
			// After sorting, equal size plus pairwise equals decides a match. Entries of the
			// stored list must be non-null, because equals is called on them.
			for(int i = 0; i < ((List<ItemData>)value).size(); i++){
				Object o1 = ((List<ItemData>)value).get(i);
				Object o2 = ((List<ItemData>)v).get(i);
				if(!o1.equals(o2)){
					return false;
				}
			}
			return true;
		}
		// Any other mix of types, such as an ItemData against a List, counts as a change.
		return false;
	}
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		else if (!(o instanceof UnitDataDict)) {
			return false;
		}
		UnitDataDict data = (UnitDataDict) o;
		Object v = data.getValue();
		if((value == null && v != null) || (value != null && v == null)){
			return false;
		}
		if(value == null && v == null){
			return true;
		}
		// Unlike check, lists here are compared in their current order without sorting, and null
		// entries match only null entries.
		if(value instanceof ItemData && v instanceof ItemData){
			return ((ItemData)value).equals((ItemData)v);
		}else if(value instanceof List && v instanceof List){
			List<ItemData> itemDatas = (List<ItemData>)value;
			List<ItemData> datas = (List<ItemData>)data.getValue();
			if(itemDatas.size() != datas.size()){
				return false;
			}
			for(int i = 0; i < datas.size(); i++){
				ItemData data_A = itemDatas.get(i);
				ItemData data_B = datas.get(i);
				if(data_A == null){
					if(data_B != null){
						return false;
					}
				}else if(!data_A.equals(data_B)){
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void setCaption(String strCaption) {
		this.caption = strCaption;
	}

	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public int compareTo(IUnitData data) {
		// Orders by caption text only, so two holders with different values but the same caption
		// compare as 0.
		return caption.compareTo(data.getCaption());
	}

	@Override
	public boolean isNullValue() {
		// An ItemData is empty when its OID is 0. A list is empty unless some item has an OID of 0
		// or more, so an empty list counts as null.
		if(value == null) return true;
		if(value instanceof ItemData){
			return (((ItemData)value).getOID()) == 0;
		}else if(value instanceof List){
			List<ItemData> list = (List<ItemData>)value;
			for(ItemData itemData : list){
				if(itemData.getOID() >= 0){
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
		return 3;
	}
}
