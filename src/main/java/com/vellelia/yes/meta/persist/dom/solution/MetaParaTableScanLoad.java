/*
 * Loads one parameter-table file found during a solution scan and merges its groups into a shared
 * MetaParaTable. Only files whose profile TagName is ParaTable are loaded, and a null profile is
 * skipped. The filter type given at construction decides whether the file's groups count as
 * extensions. Each group is compared with any group already held under its key, and the load then
 * fails, merges into that group, or adds the new group.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.paratable.MetaParaTableLoad;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.paratable.MetaParaGroup;
import com.vellelia.yigo.meta.paratable.MetaParaTable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MetaParaTableScanLoad extends BaseMetaScanLoad {
	private MetaParaTable paraTable = null;
	private String solutionKey = "";
	private boolean isExtend = false;

	public MetaParaTableScanLoad(IMetaResolver resolver, MetaParaTable paraTable, String solutionKey, String filterType) {
		super(resolver, null, filterType, null);
		// Only the filter type ParaTable_Vest.xml, compared case-insensitively, marks this
		// loader's groups as extensions.
		this.isExtend = "ParaTable_Vest.xml".equalsIgnoreCase(filterType);
		this.paraTable = paraTable;
		this.solutionKey = solutionKey;
	}

	@Override
	public void loadMetaData(Object resolver, String filePath, String realPath, String relativePath)
			throws Exception {
		JSONObject profileInfo = this.resolver.readProfile(realPath, 0);

		if (profileInfo == null) {
			return;
		}
		String tagName = profileInfo.optString("TagName");
		if ("ParaTable".equals(tagName)) {
			MetaParaTableLoad load = new MetaParaTableLoad(1);

			load.load(this.resolver, realPath);

			MetaParaTable currentPT = (MetaParaTable) load.getRootMetaObject();
			Map.Entry<String, MetaParaGroup> it = null;
			Iterator<Map.Entry<String, MetaParaGroup>> itPT = currentPT.entryIterator();
			String groupKey = "";
			MetaParaGroup metaPG = null;
			while (itPT.hasNext()) {
				it = itPT.next();
				groupKey = it.getKey();
				metaPG = it.getValue();
				MetaParaGroup t = paraTable.get(groupKey);
				// An extension group meeting an already registered extension group with the same
				// key is a duplicate and fails with error 4227.
				if (t != null && t.isExtend() && isExtend) {
					throw new MetaException(4227,
							SimpleStringFormat.format(StringTable.getString(null, "", "RepeatParaGroupDefined"),
									groupKey));
				}
				// key重复
				if (t != null && !t.isExtend() && !isExtend) {
					throw new MetaException(4227,
							SimpleStringFormat.format(StringTable.getString(null, "", "RepeatParaGroupDefined"),
									groupKey));
				} else if (t != null && t.isExtend() && !isExtend) {
					// A base group that arrives after an extension with the same key is merged
					// into the registered extension group, which stays in the table.
					t.merge(metaPG);
				} else {
					// This branch covers a new key, or an extension arriving over a base group. In
					// the second case, the new group first merges in the base group, and it is
					// then added tagged with this solution key and extension flag.
					if (t != null) {
						metaPG.merge(t);
					}
					metaPG.setSolution(solutionKey);
					metaPG.setExtend(isExtend);
					paraTable.add(metaPG);
				}
			}
		}
	}

	@Override
	protected void scan(Object parent, String relativePath) throws Throwable {
		String realPath = relativePath;
		String fileName = relativePath;
		loadMetaData(parent, "", realPath, fileName);
	}

}
