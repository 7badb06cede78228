/*
 * Loads Solution.xml through the singleton solution action map. Once a root object exists, it
 * fills that object's string table from the i18n folder.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.solution.MetaSolution;

import org.w3c.dom.Element;

/**
 * Loads Solution.xml, then the solution's own strings from its i18n folder.
 */
public class MetaSolutionLoad extends AbstractLoad<MetaSolution> {

	public MetaSolutionLoad(int runType) {
		super(runType);
	}

	@Override
	public void load(IMetaResolver resolver, String path) throws Exception {
		super.load(resolver, path);
		// If no root object was built, the i18n scan is skipped.
		if (rootMetaObject != null) {
			// An Exception passes through unchanged. Any other Throwable, such as an Error, is
			// wrapped, because this method declares only Exception.
			try {
				// No project is passed, since these strings belong to the solution itself.
				new MetaProjectI18NScanLoad(rootMetaObject.getStrings(), resolver, null, "i18n").load();
			} catch (Exception e) {
				throw e;
			} catch (Throwable e) {
				throw new Exception(e);
			}
		}
	}

	@Override
	protected MetaSolution newRootMetaObject(Element rootTag) {
		return MetaSolution.TAG_NAME.equals(rootTag.getTagName()) ? new MetaSolution() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaSolutionActionMap.getInstance();
	}
}
