/*
 * Holds the single registry that tells the common-definition loader and saver which DOM action
 * handles each XML tag. getInstance lazily builds one shared instance. getActionLookupTable pairs
 * tag names with action objects, and getHostActionLookupTable supplies no host table. A tag must
 * appear in the lookup table to get an action from this map, so supporting a new element in
 * common-definition files means adding a row there.
 */
package com.vellelia.yes.meta.persist.dom.commondef;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.common.MetaBaseScriptAction;
import com.vellelia.yes.meta.persist.dom.common.MetaComponentSettingAction;
import com.vellelia.yes.meta.persist.dom.common.MetaFieldLabelAction;
import com.vellelia.yes.meta.persist.dom.common.MetaFieldLabelCollectionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroCollectionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaQueryAction;
import com.vellelia.yes.meta.persist.dom.common.MetaQueryCollectionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaStatementAction;
import com.vellelia.yes.meta.persist.dom.commondef.resource.MetaIconFontItemAction;
import com.vellelia.yes.meta.persist.dom.commondef.resource.MetaIconFontSourceAction;
import com.vellelia.yes.meta.persist.dom.commondef.resource.MetaIconFontSourceCollectionAction;
import com.vellelia.yes.meta.persist.dom.commondef.resource.MetaIconSourceAction;
import com.vellelia.yes.meta.persist.dom.commondef.resource.MetaIconSourceCollectionAction;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaCheckRuleAction;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaCheckRuleCollectionAction;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaStatementCollectionAction;

public class MetaCommonDefCollectionActionMap extends MetaActionMap {

    /**
     * Private so that getInstance is the only way to obtain the map.
     */
    private MetaCommonDefCollectionActionMap() {
    }

    /**
     * Shared by every loader and saver that asks for it; stays null until the first getInstance
     * call.
     */
    private static MetaCommonDefCollectionActionMap instance = null;

    public static MetaCommonDefCollectionActionMap getInstance() {
        // Creates the map on first use; every later call returns that same object.
        if (instance == null)
            instance = new MetaCommonDefCollectionActionMap();
        return instance;
    }

    /**
     * Each row is a tag name followed by the action that loads and saves elements with that tag.
     * Parent and child tags are separate rows: a Macro element goes to a MetaMacroAction, while
     * its enclosing MacroCollection goes to a MetaMacroCollectionAction. Action and
     * ExceptionHandler share MetaBaseScriptAction. CommonDefVestCollection maps to the no-op
     * MetaCommonDefCollectionAction. Each call builds a fresh array with new action instances.
     */
    @Override
    protected Object[][] getActionLookupTable() {
        // 当前类只允许写这些Tag
        return new Object[][] {
                { "CommonDef", new MetaCommonDefAction() },
                { "OperationCollection", new MetaOperationCollectionAction() },
                { "Operation", new MetaOperationAction() },
                { "StatusCollection", new MetaStatusCollectionAction() },
                { "Status", new MetaStatusAction() },
                { "ComponentSetting", new MetaComponentSettingAction()},
                { "MacroCollection", new MetaMacroCollectionAction() },
                { "Macro", new MetaMacroAction() },
                { "SearchBoxProviderCollection", new MetaSearchBoxProviderCollectionAction() },
                { "SearchBoxProvider", new MetaSearchBoxProviderAction() },
                { "QueryCollection", new MetaQueryCollectionAction() },
                { "Query", new MetaQueryAction() },
                { "Statement", new MetaStatementAction()},
                { "StatementCollection", new MetaStatementCollectionAction() },
                { "Action", new MetaBaseScriptAction() },
                { "ExceptionHandler", new MetaBaseScriptAction() },
                { "CheckRuleCollection", new MetaCheckRuleCollectionAction() },
                { "CheckRule", new MetaCheckRuleAction() },
        		{ "IconFontSourceCollection", new MetaIconFontSourceCollectionAction() },
        		{ "IconFontSource", new MetaIconFontSourceAction() },
        		{ "IconSourceCollection", new MetaIconSourceCollectionAction() },
        		{ "IconSource", new MetaIconSourceAction() },
        		{ "IconFontItem", new MetaIconFontItemAction() },
                { "FieldLabel", new MetaFieldLabelAction() },
                { "FieldLabelCollection", new MetaFieldLabelCollectionAction() },
                { "CommonDefVestCollection", new MetaCommonDefCollectionAction() },
        };
    }

    /**
     * Returning null means this map declares no host-action table; how that is treated is decided
     * by the MetaActionMap base.
     */
    @Override
    protected Object[][] getHostActionLookupTable() {
        return null;
    }
}
