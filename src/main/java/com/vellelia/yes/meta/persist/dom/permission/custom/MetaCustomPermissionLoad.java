/*
 * Loads a custom permission file into a new MetaCustomPermission and supplies no action map.
 */
package com.vellelia.yes.meta.persist.dom.permission.custom;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.permission.custom.MetaCustomPermission;
import org.w3c.dom.Element;

public class MetaCustomPermissionLoad extends AbstractLoad<MetaCustomPermission> {

	public MetaCustomPermissionLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaCustomPermission newRootMetaObject(Element rootTag) {
		// The root tag is not checked, so any root element gives a MetaCustomPermission, unlike in
		// loaders that return null for an unexpected root.
		return new MetaCustomPermission();
	}

	@Override
	protected IMetaActionMap getActionMap() {
		// the root element has no attributes read and no child elements kept
		return null;
	}
}
