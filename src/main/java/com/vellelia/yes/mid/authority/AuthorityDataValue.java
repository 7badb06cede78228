/*
 * Ordered set of values for one authority field; appendValue drops duplicates and returns this for
 * chaining.
 */
package com.vellelia.yes.mid.authority;

import java.util.LinkedHashSet;

public class AuthorityDataValue extends LinkedHashSet<String> { 
	//权限对象的一个权限字段--权限字段的值
	public AuthorityDataValue appendValue(String value){
		this.add(value);
		return this;
	}

}
