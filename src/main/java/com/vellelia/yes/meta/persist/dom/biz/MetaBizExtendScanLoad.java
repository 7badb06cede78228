/*
 * Scans project files and registers each one whose profile names a ChargingObject or
 * ChargingRuleGroup root tag as a profile in the MetaBizExtend, keeping only its key, its file
 * path and the project.
 */
package com.vellelia.yes.meta.persist.dom.biz;

import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectProfile;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yes.meta.persist.dom.solution.BaseMetaScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.biz.MetaBizExtend;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.json.JSONObject;

/**
 * Registers the charging objects and charging rule groups of a project (by the root tag of each file);
 * their bodies are loaded on demand.
 */
public class MetaBizExtendScanLoad extends BaseMetaScanLoad {
	/**
	 * The constructor sets this, and each scanned file adds at most one entry to one of its two
	 * lists.
	 */
	private MetaBizExtend bizExtend = null;

	public MetaBizExtendScanLoad(MetaBizExtend bizExtend, IMetaResolver resolver, IMetaProject metaProject, Object parent) {
		super(resolver, metaProject, "", parent);
		this.bizExtend = bizExtend;
	}

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		// A file with no readable profile is skipped without adding an entry.
		JSONObject profile = this.resolver.readProfile(realPath, 0);
		if (profile == null) {
			return;
		}
		// optString gives the empty string for a missing field, so a profile without TagName
		// matches neither branch and is ignored.
		String tagName = profile.optString("TagName");
		String key = profile.optString("Key");
		if ("ChargingObject".equals(tagName)) {
			MetaChargingObjectProfile objectProfile = new MetaChargingObjectProfile();
			objectProfile.setKey(key);
			objectProfile.setResource(realPath);
			objectProfile.setProject((MetaProject) this.metaProject);
			bizExtend.getCharginbObjectList().add(objectProfile);
		} else if ("ChargingRuleGroup".equals(tagName)) {
			MetaChargingRuleGroupProfile groupProfile = new MetaChargingRuleGroupProfile();
			groupProfile.setKey(key);
			groupProfile.setResource(realPath);
			groupProfile.setProject((MetaProject) this.metaProject);
			bizExtend.getChargingRuleGroupList().add(groupProfile);
		}
	}
}
