/*
 * Holds the tag-to-action table used to read and write a data object file; each row pairs an
 * element name with the action that copies that element's attributes or text. One instance is
 * created on the first getInstance call and returned on every call after that.
 */
package com.vellelia.yes.meta.persist.dom.dataobject;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroCollectionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMigrationExtensionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaStatementAction;
import com.vellelia.yes.meta.persist.dom.commondef.MetaStatusAction;

public class MetaDataObjectActionMap extends MetaActionMap {
	private static MetaDataObjectActionMap instance = null;

	private MetaDataObjectActionMap() {
	}

	public static MetaDataObjectActionMap getInstance() {
		if (instance == null) {
			instance = new MetaDataObjectActionMap();
		}
		return instance;
	}

	@Override
	protected Object[][] getActionLookupTable() {
		// Each call builds a new array and new action instances. TableFilter and
		// DictQueryStatement share MetaTextContentAction because each is read as its plain text.
		// The Statement, Status, Macro, MacroCollection and MigrationExtension actions come from
		// the common packages.
		return new Object[][] {
				{ "DataObject", new MetaDataObjectAction() },
				{ "Table", new MetaTableAction() },
				{ "Column", new MetaColumnAction() },
				{ "Parameter", new MetaParameterAction() },
				{ "Statement", new MetaStatementAction() },
				{ "TableSource", new MetaTableSourceAction() },
				{ "TableFilter", new MetaTextContentAction() },
				{ "Index", new MetaIndexAction() },
				{ "CheckRule", new MetaCheckRuleAction() },
				{ "Status", new MetaStatusAction() },
				{ "SecurityProvider", new MetaSecurityProviderAction() },
				{ "Layer", new MetaLayerAction() },
				{ "EmbedTable", new MetaEmbedTableAction() },
				{ "DictQueryStatement", new MetaTextContentAction() },
				{ "MacroCollection", new MetaMacroCollectionAction() },
				{ "Macro", new MetaMacroAction() },
				{ "MigrationExtension", new MetaMigrationExtensionAction() } };
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		return null;
	}
}
