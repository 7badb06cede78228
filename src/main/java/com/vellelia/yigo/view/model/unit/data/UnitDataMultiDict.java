/*
 * Holds a multi-select dictionary value (a single Integer id, an Integer[] of ids or a String)
 * with the item key it belongs to, its previous value, a code and a caption. setValue checks for a
 * change through equals, saving the prior value and clearing the caption flag, and setCaption sets
 * that flag again. getValue and getOldValue tag non-String values with the item key.
 */
package com.vellelia.yigo.view.model.unit.data;

import com.vellelia.yigo.view.model.unit.IUnitData;

import java.util.Arrays;

/**
 * 多选字典数据(已废弃)，多选值请使用UnitDataDict以List<ItemData>存储
 * @see UnitDataDict
 *
 */
@Deprecated
public class UnitDataMultiDict implements IUnitData {
	
	private Object value;
	private Object oldValue;
	private String code = "";
	private String caption = "";

	private String itemKey = "";
	private boolean valueSameAsCaption = true;
	
	public UnitDataMultiDict(Object v, String itemKey) {
		super();
		this.value = v;
		this.itemKey = itemKey;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public void setCustomData(Object customData) {
		
	}

	public Object getCustomData() {
		return null;
	}

	
	public Object getValue() {
		// A non-String value gets "@" and the item key appended, so Integer 5 with key "Dept"
		// gives "5@Dept", and a null value gives "null@Dept".
		if(value instanceof String) return value;
		return value + "@" + itemKey;
	}

	public boolean setValue(Object Data) {
		// Goes through equals, so assigning the same ids in another order leaves oldValue
		// untouched and returns false.
		if(!this.equals(Data)){
			oldValue = value;
			value = Data;
			valueSameAsCaption = false;
			return true;
		}
		return false;
	}

	public void setCode(String value) {
		code = value;
	}

	public String getCode() {
		return code;
	}

	public void SetDataString(String strData) {
		setDataString(strData);
	}

	public void setDataString(String strData) {
		
	}

	/**
	 * A negative Integer and an empty Integer[] count as null along with null itself, so equals
	 * treats null, -1 and an empty array as equal.
	 */
	private boolean isNullItemValue(Object o){
		return o == null
		|| (o instanceof Integer && (Integer)o < 0)
		|| (o instanceof Integer[] 
		    && ((Integer[])o).length == 0);
	}
	@Override
	public boolean equals(Object o) {
		boolean isValueNull = isNullItemValue(value);
		boolean isONull = isNullItemValue(o);
		if(isValueNull && isONull){
			return true;
		}else if(isValueNull && !isONull){
			return false;
		}else if(!isValueNull && isONull){
			return false;
		}else{
			// When either side is an Integer or a String, their string forms are compared, so
			// Integer 3 equals "3".
			if((o instanceof Integer || value instanceof Integer)
					|| (o instanceof String || value instanceof String)){
				return value.toString().equals(o.toString());
			}
			if(!(o instanceof Integer[] && value instanceof Integer[])){
				return false;
			}else{
				Integer[] v1 = (Integer[])value;
				Integer[] v2 = (Integer[])o;
				if(v1.length != v2.length) return false;
				// Sorts both arrays in place, which reorders the stored array and the caller's
				// array, so {3,1} and {1,3} compare equal.
				Arrays.sort(v1);
				Arrays.sort(v2);
				int length = v1.length;
				boolean hasDiff = false;
				for(int i = 0; i < length; i++){
					if(!v1[i].equals(v2[i])) {
						hasDiff = true;
						break;
					}
				}
				if(hasDiff) return false;
				else return true;
			}
		}
	}

    public void setCaption(String strCaption) {
    	caption = strCaption;
    	valueSameAsCaption = true;
    }
    
    public boolean isValueSameAsCaption() {
    	return valueSameAsCaption;
    }

    public String getCaption() {
        return caption;
    }

    public int getID() {
    	// Only a single Integer value yields an id; an Integer[] or String gives -1.
    	if(value instanceof Integer){
    		return (Integer)value;
    	}
        return -1;
    }
    
    public Integer [] getIDs(){
    	if(value instanceof Integer[]){
    		return (Integer[])value;
    	}
    	return new Integer[0];
    }

    public void setExtendCaption(String caption) {

    }
    
    public String getExtendCaption() {
    	return "";
    }

	@Override
	public int compareTo(IUnitData target) {
		if(value != null){
			// Integer values compare numerically against an Integer target; a non-null value of
			// another kind is greater than a null target and otherwise lower.
			if(value instanceof Integer && target != null && target.getValue() instanceof Integer){
				return ((Integer) value).compareTo((Integer) target.getValue());
			}else{
				if(target == null || target.getValue() == null) return 1;
			}
		}else if(value == null){ 
			// A null value equals a null target or an Integer 0 target; any other target makes it
			// lower.
			if(target == null || target.getValue() == null) return 0;
			if(target.getValue() instanceof Integer && ((Integer)target.getValue()) == 0) return 0;
		}
		return -1;
	}

	@Override
	public boolean isNullValue() {
		return value == null;
	}
	
	@Override
	public Object getOldValue() {
		if(oldValue instanceof String) return oldValue;
		return oldValue + "@" + itemKey;
	}

	@Override
	public int getType() {
		return 4;
	}
}
