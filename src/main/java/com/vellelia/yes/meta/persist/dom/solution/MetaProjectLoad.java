/*
 * Turns a Project.xml document into a MetaProject: newRootMetaObject builds the root object only
 * when the root tag matches MetaProject.TAG_NAME, and one shared action map hands the Project tag
 * to MetaProjectAction. No actions depend on a host tag.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.solution.MetaProject;

import org.w3c.dom.Element;

/**
 * Loads Project.xml.
 */
public class MetaProjectLoad extends AbstractLoad<MetaProject> {

	/**
	 * Static, so every MetaProjectLoad instance uses this one map.
	 */
	private static final MetaActionMap ACTION_MAP = new MetaActionMap() {
		@Override
		protected Object[][] getActionLookupTable() {
			return new Object[][] { { "Project", new MetaProjectAction() } };
		}

		@Override
		protected Object[][] getHostActionLookupTable() {
			return null;
		}
	};

	public MetaProjectLoad(int runType) {
		super(runType);
	}

	@Override
	protected MetaProject newRootMetaObject(Element rootTag) {
		// Any other root tag gives null instead of a project.
		return MetaProject.TAG_NAME.equals(rootTag.getTagName()) ? new MetaProject() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return ACTION_MAP;
	}
}
