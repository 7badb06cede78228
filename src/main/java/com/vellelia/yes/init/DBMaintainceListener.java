package com.vellelia.yes.init;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.schema.MetaSchemaTable;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.schemamgr.ISchemaCheckFactory;
import com.vellelia.yigo.mid.schemamgr.ISchemaCreateFactory;
import com.vellelia.yigo.mid.schemamgr.SchemaCheckFactory;
import com.vellelia.yigo.mid.schemamgr.SchemaCreateFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 启动时维护缺省数据源的数据库结构：解决方案各数据对象的存盘数据表（来源为表）及字典的权限表不存在的建表，缺列的加列。
 */
public class DBMaintainceListener {

	public void invoke(DefaultContext context) throws Throwable {
		if (CoreSetting.getInstance().getDSNCollection().getDefaultDSN() == null) {
			return; // 没有数据源
		}
		ISchemaCheckFactory check = SchemaCheckFactory.getInstance();
		ISchemaCreateFactory create = SchemaCreateFactory.getInstance();
		IMetaFactory metaFactory = context.getVE().getMetaFactory();
		Set<String> done = new HashSet<String>();
		for (MetaDataObjectProfile profile : metaFactory.getDataObjectList()) {
			MetaDataObject dataObject = metaFactory.getDataObject(profile.getKey());
			List<MetaSchemaTable> schemas = dataObject == null ? null : dataObject.getDictSchemeTableList();
			if (schemas == null) {
				continue;
			}
			// 存盘数据表，字典还有其操作员、角色权限表(字典表_OR、_RR)
			for (MetaSchemaTable schema : schemas) {
				// 同一张库表可由几个数据对象共用，只处理一次
				if (!done.add(schema.getKey().toUpperCase())) {
					continue;
				}
				MetaTable table = new MetaTable();
				table.setKey(schema.getKey());
				for (MetaColumn column : schema.getColumns()) {
					table.add(column);
				}
				List<String> missing = check.getMissingColumns(context, table);
				if (missing == null) {
					create.createTable(context, table);
				} else {
					for (String key : missing) {
						MetaColumn column = table.get(key);
						create.addColumn(context, table, column);
					}
				}
			}
		}
	}
}
