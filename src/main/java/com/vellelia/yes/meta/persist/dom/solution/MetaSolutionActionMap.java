/*
 * Singleton action map for Solution.xml. Solution and App tags each map to one action, while a
 * Project tag is resolved by its host. A Project under ProjectCollection and a Project under App
 * are therefore read by different actions.
 */
package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.app.MetaAppAction;
import com.vellelia.yes.meta.persist.dom.app.MetaRefProjectAction;

/** Actions of Solution.xml: a Project under ProjectCollection is a project profile, under App a reference. */
public class MetaSolutionActionMap extends MetaActionMap {

	private static MetaSolutionActionMap instance = null;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized MetaSolutionActionMap getInstance() {
		if (instance == null) {
			instance = new MetaSolutionActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		return new Object[][] { { "Solution", new MetaSolutionAction() }, { "App", new MetaAppAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		// Each row is host tag, child tag, action.
		return new Object[][] { { "ProjectCollection", "Project", new MetaProjectProfileAction() },
				{ "App", "Project", new MetaRefProjectAction() } };
	}
}
