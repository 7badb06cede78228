/*
 * Creates the SQL policy for a dictionary from its data object's table metadata and gives it the
 * context's database manager, so the policy escapes column names for that database.
 */
package com.vellelia.yes.mid.dict;

import com.vellelia.yes.struct.dict.ItemTableMetaDatas;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 按字典的数据对象创建它的取数SQL策略。
 */
public class DictPolicyFactory {
	public static final DictPolicyFactory INSTANCE = new DictPolicyFactory();

	public IDictPolicy createDictPolicy(DefaultContext context, String itemKey) throws Throwable {
		MetaDataObject dataObject = context.getVE().getMetaFactory().getDataObject(itemKey);
		// A dictionary without a data object has no tables to query, so this fails before building
		// any SQL.
		if (dataObject == null) {
			throw new RuntimeException("字典" + itemKey + "没有定义数据对象");
		}
		DefaultDictPolicy policy = new DefaultDictPolicy(context, new ItemTableMetaDatas(dataObject));
		policy.setDBManager(context.getDBManager());
		return policy;
	}
}
