/*
 * Lists MetaProjectProfile items under the ProjectCollection tag, on top of the generic tag-keyed
 * collection. newItem makes the blank items, and MetaSolution looks up and merges profiles through
 * this collection's keys.
 */
package com.vellelia.yigo.meta.solution;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;

import java.util.LinkedList;

/**
 * The projects of a solution, in their order in Solution.xml.
 */
public class MetaProjectCollection extends GenericTagKeyCollection<MetaProjectProfile> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "ProjectCollection";

	public MetaProjectCollection() {
		// Gives the base the Project tag for its items.
		super(MetaProjectProfile.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaProjectProfile newItem() {
		return new MetaProjectProfile();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaProjectCollection();
	}
}
