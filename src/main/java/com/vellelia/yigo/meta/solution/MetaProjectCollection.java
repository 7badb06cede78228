package com.vellelia.yigo.meta.solution;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/**
 * The projects of a solution, in their order in Solution.xml.
 */
public class MetaProjectCollection extends GenericKeyCollection<MetaProjectProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ProjectCollection";

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaProjectProfile.TAG_NAME.equals(tagName)) {
			MetaProjectProfile profile = new MetaProjectProfile();
			profile.preProcessMetaObject(env, doc, node, flag, runType);
			add(profile);
			return profile;
		}
		return null;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProjectCollection();
	}
}
