/*
 * Loads a permission filter file into a new MetaPermissionFilter and supplies no action map.
 */
package com.vellelia.yes.meta.persist.dom.permission.filter;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.permission.filter.MetaPermissionFilter;
import org.w3c.dom.Element;

public class MetaPermissionFilterLoad extends AbstractLoad<MetaPermissionFilter> {

	public MetaPermissionFilterLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaPermissionFilter newRootMetaObject(Element rootTag) {
		// The root tag is not checked, so any root element gives a MetaPermissionFilter, unlike in
		// loaders that return null for an unexpected root.
		return new MetaPermissionFilter();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
