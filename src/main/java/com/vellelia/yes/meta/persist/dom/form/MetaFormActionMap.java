package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.common.MetaBaseScriptAction;
import com.vellelia.yes.meta.persist.dom.common.MetaConditionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaConditionTargetAction;
import com.vellelia.yes.meta.persist.dom.common.MetaCustomConditionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaCustomConditionParaAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroCollectionAction;
import com.vellelia.yes.meta.persist.dom.common.MetaServiceRightsAction;
import com.vellelia.yes.meta.persist.dom.commondef.MetaOperationAction;
import com.vellelia.yes.meta.persist.dom.commondef.MetaOperationCollectionAction;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectActionMap;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataSourceAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaControlAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaEmbedAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.MetaDataBindingAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.MetaGanttAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.MetaListViewAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.gantt.MetaBaseShapeAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.gantt.MetaGanttColumnAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.gantt.MetaGanttRowSettingAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.gantt.MetaGanttTableAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaComboBoxPropertiesAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaDictPropertiesAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaDynamicPropertiesAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaFilterAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaFilterValueAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaItemFilterAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaNumberEditorPropertiesAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.properties.extend.MetaCheckListBoxExtPropertiesAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridCellAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridColumnAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridRowAction;
import com.vellelia.yes.meta.persist.dom.form.component.i18n.MetaI18nItemAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The actions of the tags of a form file. Tags of the inline data object are left to the data object's
 * action map; the properties of a control (Dict, ComboBox, ...) are read by the action of its tag.
 */
public class MetaFormActionMap extends MetaActionMap {

	private static final String[] SCRIPT_TAGS = { "OnLoad", "OnClose", "OnPostShow", "OnPostDataLoad",
			"ExceptionHandler", "DefaultFormulaValue", "ValueChanged", "ValueChanging",
			"ValueChangeAction", "OnRowDelete", "FormulaItems", "Action", "Activate", "OnClick", "RowClick",
			"RowDblClick", "DblClick", "FocusRowChanged", "RowInsert", "RowDelete" };

	private static final String[] PANEL_TAGS = { "Block", "HtmlSection", "ToolBar", "SubDetail", "ListViewColumn" };

	private static MetaFormActionMap instance = null;

	private final MetaControlAction plainAction = new MetaControlAction(null);

	private final MetaI18nItemAction i18nItemAction = new MetaI18nItemAction();

	private final HashMap<String, BaseDomAction<AbstractMetaObject>> propertiesActions = new HashMap<String, BaseDomAction<AbstractMetaObject>>();

	@SuppressWarnings("unchecked")
	private MetaFormActionMap() {
		propertiesActions.put("Dict", (BaseDomAction<AbstractMetaObject>) (Object) new MetaDictPropertiesAction());
		propertiesActions.put("DynamicDict", propertiesActions.get("Dict"));
		propertiesActions.put("CompDict", propertiesActions.get("Dict"));
		propertiesActions.put("ComboBox", (BaseDomAction<AbstractMetaObject>) (Object) new MetaComboBoxPropertiesAction());
		propertiesActions.put("CheckListBox", (BaseDomAction<AbstractMetaObject>) (Object) new MetaCheckListBoxExtPropertiesAction());
		propertiesActions.put("NumberEditor", (BaseDomAction<AbstractMetaObject>) (Object) new MetaNumberEditorPropertiesAction());
		propertiesActions.put("Dynamic", (BaseDomAction<AbstractMetaObject>) (Object) new MetaDynamicPropertiesAction());
	}

	public static synchronized MetaFormActionMap getInstance() {
		if (instance == null) {
			instance = new MetaFormActionMap();
		}
		return instance;
	}

	/** The action of the properties of a control kind (tag), or null when the kind has none. */
	public BaseDomAction<AbstractMetaObject> getPropertiesAction(String tag) {
		return propertiesActions.get(tag);
	}

	@Override
	protected Object[][] getActionLookupTable() {
		List<Object[]> rows = new ArrayList<Object[]>(Arrays.asList(new Object[][] { { "Form", new MetaFormAction() },
				{ "Body", new MetaBodyAction() }, { "DataSource", new MetaDataSourceAction() },
				{ "OperationCollection", new MetaOperationCollectionAction() }, { "Operation", new MetaOperationAction() },
				{ "MacroCollection", new MetaMacroCollectionAction() }, { "Macro", new MetaMacroAction() },
				{ "FormPara", new MetaFormParaAction() }, { "UICheckRule", new MetaUICheckRuleAction() },
				{ "Grid", new MetaGridAction() }, { "GridColumn", new MetaGridColumnAction() },
				{ "GridRow", new MetaGridRowAction() }, { "GridCell", new MetaGridCellAction() },
				{ "ListView", new MetaListViewAction() }, { "Embed", new MetaEmbedAction() },
				{ "Gantt", new MetaGanttAction() }, { "GanttRowSetting", new MetaGanttRowSettingAction() },
				{ "GanttTable", new MetaGanttTableAction() }, { "GanttColumn", new MetaGanttColumnAction() },
				{ "BaseShape", new MetaBaseShapeAction() },
				{ "DataBinding", new MetaDataBindingAction() }, { "ItemFilter", new MetaItemFilterAction() },
				{ "Filter", new MetaFilterAction() }, { "FilterValue", new MetaFilterValueAction() },
				{ "ServiceRights", new MetaServiceRightsAction() }, { "Condition", new MetaConditionAction() },
				{ "CustomCondition", new MetaCustomConditionAction() } }));
		MetaBaseScriptAction scriptAction = new MetaBaseScriptAction();
		for (String tag : SCRIPT_TAGS) {
			rows.add(new Object[] { tag, scriptAction });
		}
		for (String tag : PANEL_TAGS) {
			rows.add(new Object[] { tag, plainAction });
		}
		for (String tag : propertiesActions.keySet()) {
			rows.add(new Object[] { tag, new MetaControlAction(propertiesActions.get(tag)) });
		}
		return rows.toArray(new Object[rows.size()][]);
	}

	@Override
	protected Object[][] getHostActionLookupTable() {
		// CheckRule is a script under DataBinding, a rule object in the data object's CheckRuleCollection
		return new Object[][] { { "DataBinding", "CheckRule", new MetaBaseScriptAction() },
				{ "Condition", "Target", new MetaConditionTargetAction() },
				{ "CustomCondition", "Para", new MetaCustomConditionParaAction() } };
	}

	/** Panels and plain controls share one action; other tags this map does not know are those of the inline data object. */
	@SuppressWarnings("unchecked")
	@Override
	public IMetaAction<AbstractMetaObject> getAction(String parentTag, String tag) {
		IMetaAction<AbstractMetaObject> action = super.getAction(parentTag, tag);
		if (action == null && "i18n".equals(parentTag)) {
			// the items under i18n are tagged by their language
			action = (IMetaAction<AbstractMetaObject>) (Object) i18nItemAction;
		}
		if (action == null && MetaComponentFactory.isPanelOrControl(tag)) {
			action = (IMetaAction<AbstractMetaObject>) (Object) plainAction;
		}
		if (action == null) {
			action = MetaDataObjectActionMap.getInstance().getAction(parentTag, tag);
		}
		return action;
	}
}
