/*
 * Looks up the process mapping for a bill in the solution's BPM metadata.
 */
package com.vellelia.yes.bpm.engine.common;

import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMapCollection;
import com.vellelia.yigo.mid.base.DefaultContext;

/**
 * 工作流的公用方法。
 */
public class BPMUtil {

	/**
	 * 单据走哪个流程：先按数据对象取流程映射，没有时按表单取；都没有时为 null
	 */
	public static MetaProcessMap getMapInfoByMetaKey(DefaultContext context, String dataObjectKey, String formKey)
			throws Throwable {
		MetaBPM metaBPM = context.getVE().getMetaFactory().getMetaBPM();
		// Without BPM metadata, no process applies.
		if (metaBPM == null) {
			return null;
		}
		MetaProcessMapCollection maps = metaBPM.getMetaProcessMapCollection();
		MetaProcessMap map = null;
		if (dataObjectKey != null && !dataObjectKey.isEmpty()) {
			map = maps.getDataobjectMapInfo(dataObjectKey);
		}
		if (map == null && formKey != null && !formKey.isEmpty()) {
			// The form key is looked up in the same data-object map. Null or empty keys are
			// skipped.
			map = maps.getDataobjectMapInfo(formKey);
		}
		return map;
	}
}
