/*
 * Maps each authority field key to its set of values, keeping keys in insertion order.
 */
package com.vellelia.yes.mid.authority;

import java.util.LinkedHashMap;

public class AuthorityData extends LinkedHashMap<String, AuthorityDataValue> {
	//权限对象的权限字段--权限字段的值
	public AuthorityDataValue appendField(String authorityFieldKey){
		// Get-or-create: repeated calls with one key return the same value set, so values added
		// through it accumulate.
		AuthorityDataValue authorityDataValue = this.get(authorityFieldKey);
		if(authorityDataValue == null){
			authorityDataValue = new AuthorityDataValue();
			this.put(authorityFieldKey, authorityDataValue);
		}
		return authorityDataValue;
	}
}
