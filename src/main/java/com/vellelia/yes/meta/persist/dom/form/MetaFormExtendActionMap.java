/*
 * Maps form metadata element tags to the action objects that handle them, adding form-specific
 * controls, panels, grid parts and script events on top of the MetaActionMap base. The map is
 * reached through getInstance, which builds one shared instance on its first call. The base class
 * receives its tag table from getActionLookupTable and a null host table from
 * getHostActionLookupTable. Lookups go through getAction. It asks the base first and, only when
 * that gives null and the parent tag is "i18n", falls back to one held i18n item action, so a
 * child of an i18n element resolves even without its own table row.
 */
package com.vellelia.yes.meta.persist.dom.form;

import com.vellelia.yes.meta.persist.dom.MetaActionMap;
import com.vellelia.yes.meta.persist.dom.common.MetaBaseScriptExtAction;
import com.vellelia.yes.meta.persist.dom.common.MetaMacroExtAction;
import com.vellelia.yes.meta.persist.dom.common.MetaQueryExtAction;
import com.vellelia.yes.meta.persist.dom.commondef.MetaOperationCollectionExtAction;
import com.vellelia.yes.meta.persist.dom.commondef.MetaOperationExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.MetaEmbedExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.container.MetaSubDetailExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.dictview.MetaDictViewColumnExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.dictview.MetaDictViewExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaAttachmentExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaBarCoderExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaButtonExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaCheckBoxExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaCheckListBoxExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaComboBoxExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaCountDownViewExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaCountUpExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDataBindingExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDatePickerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDateRangePickerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDictExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDrawerBoxExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaDynamicDictExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaEditViewColumnExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaEditViewExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaEditViewRowExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaFontExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaGIFImageExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaHoverButtonExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaHyperLinkExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaImageExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaLabelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaListViewColumnExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaListViewExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaListViewRowExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaMonthPickerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaNoticeBarExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaNumberEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaNumberInfoEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaPasswordEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaPopButtonExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaPriceLabelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaProgressBarExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaProgressIndicatorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaRadioButtonExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaRelativeTimeExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaRichEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaScoreBarExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaShrinkViewExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaSliderExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaStepEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaSwitchExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaTextAreaExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaTextButtonExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaTextEditorExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaTimeCountDownExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaTimePickerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaUTCDatePickerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaValidateBoxExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaVideoPlayerExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.control.extend.MetaWizardListExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaExtOptExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridCellExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridColumnExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaGridRowExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.grid.MetaRowGroupAction;
import com.vellelia.yes.meta.persist.dom.form.component.i18n.MetaI18nItemAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaBorderLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaColumnLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaFlexFlowLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaFlowLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaLinearLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaSlidingLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaSplitPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.MetaTabPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.collapsepanel.MetaCollapsePanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.flexgridpanel.MetaFlexGridLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel.MetaExtraLayoutExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel.MetaGridLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel.MetaGroupExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.gridpanel.MetaHandleExtAction;
import com.vellelia.yes.meta.persist.dom.form.component.panel.tablepanel.MetaFluidTableLayoutPanelExtAction;
import com.vellelia.yes.meta.persist.dom.form.script.MetaScriptExtAction;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;

/**
 * Each row of the lookup table is a two-element array holding a tag name and its action. Beyond
 * that table, the only state this class adds is the i18n fallback action.
 */
public class MetaFormExtendActionMap extends MetaActionMap {

    /**
     * This field is declared as Object rather than IMetaAction, which is why getAction needs an
     * unchecked cast to return it. It is created once per map. The constructor is private and
     * getInstance reuses its instance, so this one object serves every i18n fallback.
     */
    private Object i18nItemAction = new MetaI18nItemAction();

    /**
     * The constructor is private, so getInstance is the only way to get a map. Nothing is set up
     * here: the table is built on demand by getActionLookupTable, and the fallback field has its
     * own initializer.
     */
    private MetaFormExtendActionMap() {

    }

    /**
     * Builds a fresh table on each call and creates new action objects every time it runs. Event
     * and formula tags such as OnLoad, RowClick, ValueChanged or CheckRule all map to the one
     * script action made below. Control, panel, grid, operation and form tags each get their own
     * action type instead.
     */
    @Override
    protected Object[][] getActionLookupTable() {
        // One script action instance is shared by all the script-bearing event rows in this table,
        // so any state it held would be shared across all of those tags. Each call of this method
        // makes a new one.
        MetaBaseScriptExtAction<?> metaScriptAction = new MetaBaseScriptExtAction<>();
        // Rows are grouped loosely. The form root and script events come first, with RowGroup
        // given its own action among them. Then come data binding and simple controls, then list,
        // edit and grid views, then layout panels. Last are operations, macros, queries, form
        // parameters, attachments and the body. A new element type is added as a new row whose
        // first cell is its tag string, paired with the action that handles it.
        return (new Object[][] { { "Form", new MetaFormExtAction() }, { "MoreClick", metaScriptAction }, { "Script", new MetaScriptExtAction() }, { "OnLoad", metaScriptAction },
                { "TabChanged", metaScriptAction }, { "OnPostDataLoad", metaScriptAction }, { "OnPostShow", metaScriptAction }, { "Action", metaScriptAction },
                { "RowClick", metaScriptAction }, { "ExceptionHandler", metaScriptAction }, { "RowDblClick", metaScriptAction }, { "RowInsert", metaScriptAction },
                { "RowDelete", metaScriptAction }, { "OnRowDelete", metaScriptAction }, { "DblClick", metaScriptAction }, { "OnClick", metaScriptAction },
                { "OnFinish", metaScriptAction }, { "DefaultFormulaValue", metaScriptAction }, { "CheckRule", metaScriptAction }, { "OnFocus", metaScriptAction },
                { "FocusRowChanged", metaScriptAction }, { "KeyEnter", metaScriptAction }, { "Activate", metaScriptAction }, { "ValueChanging", metaScriptAction },
                { "ValueChanged", metaScriptAction }, { "ValueChangeAction", metaScriptAction }, { "TextChanged", metaScriptAction }, { "ValueValidation", metaScriptAction },
                { "Check", metaScriptAction }, { "Leave", metaScriptAction }, { "Finish", metaScriptAction }, { "MoreClick", metaScriptAction }, { "OnClose", metaScriptAction },
                { "MapEvent", metaScriptAction }, { "OnCollapse", metaScriptAction }, { "OnExpand", metaScriptAction }, { "MoreItem", metaScriptAction },
                { "ExpandSource", metaScriptAction }, { "ItemChanged", metaScriptAction }, { "FinishedEvent", metaScriptAction }, { "OnSelect", metaScriptAction },
                { "FormulaItems", metaScriptAction }, { "RowGroup", new MetaRowGroupAction() }, { "ExpandSource", metaScriptAction }, { "OnClose", metaScriptAction },
                { "OnCollapse", metaScriptAction }, { "OnExpand", metaScriptAction }, { "DataBinding", new MetaDataBindingExtAction() }, { "Label", new MetaLabelExtAction() },
                { "PriceLabel", new MetaPriceLabelExtAction() }, { "RelativeTime", new MetaRelativeTimeExtAction() }, { "Button", new MetaButtonExtAction() },
                { "NoticeBar", new MetaNoticeBarExtAction() }, { "BarCoder", new MetaBarCoderExtAction() }, { "CheckBox", new MetaCheckBoxExtAction() },
                { "ExtOpt", new MetaExtOptExtAction() }, { "DictView", new MetaDictViewExtAction() }, { "DictViewColumn", new MetaDictViewColumnExtAction() },
                { "Dict", new MetaDictExtAction() }, { "DynamicDict", new MetaDynamicDictExtAction() }, { "TextEditor", new MetaTextEditorExtAction() },
                { "PasswordEditor", new MetaPasswordEditorExtAction() }, { "NumberEditor", new MetaNumberEditorExtAction() }, { "TextButton", new MetaTextButtonExtAction() },
                { "StepEditor", new MetaStepEditorExtAction() }, { "DatePicker", new MetaDatePickerExtAction() }, { "DateRangePicker", new MetaDateRangePickerExtAction() },
                { "TextArea", new MetaTextAreaExtAction() }, { "UTCDatePicker", new MetaUTCDatePickerExtAction() }, { "MonthPicker", new MetaMonthPickerExtAction() },
                { "TimePicker", new MetaTimePickerExtAction() }, { "ListView", new MetaListViewExtAction() }, { "ListViewColumn", new MetaListViewColumnExtAction() },
                { "ListViewRow", new MetaListViewRowExtAction() }, { "Font", new MetaFontExtAction() }, { "EditView", new MetaEditViewExtAction() },
                { "EditViewColumn", new MetaEditViewColumnExtAction() }, { "EditViewRow", new MetaEditViewRowExtAction() }, { "RadioButton", new MetaRadioButtonExtAction() },
                { "RichEditor", new MetaRichEditorExtAction() }, { "Embed", new MetaEmbedExtAction() }, { "ComboBox", new MetaComboBoxExtAction() },
                { "CheckListBox", new MetaCheckListBoxExtAction() }, { "Image", new MetaImageExtAction() }, { "VideoPlayer", new MetaVideoPlayerExtAction() },
                { "HyperLink", new MetaHyperLinkExtAction() }, { "WizardList", new MetaWizardListExtAction() }, { "ScoreBar", new MetaScoreBarExtAction() },
                { "Switch", new MetaSwitchExtAction() }, { "PopButton", new MetaPopButtonExtAction() }, { "Slider", new MetaSliderExtAction() },
                { "NumberInfoEditor", new MetaNumberInfoEditorExtAction() }, { "ProgressIndicator", new MetaProgressIndicatorExtAction() },
                { "ShrinkView", new MetaShrinkViewExtAction() }, { "CountDownView", new MetaCountDownViewExtAction() }, { "CountUp", new MetaCountUpExtAction() },
                { "GIFImage", new MetaGIFImageExtAction() }, { "ValidateBox", new MetaValidateBoxExtAction() }, { "ProgressBar", new MetaProgressBarExtAction() },
                { "TimeCountDown", new MetaTimeCountDownExtAction() }, { "HoverButton", new MetaHoverButtonExtAction() }, { "DrawerBox", new MetaDrawerBoxExtAction() },
                { "Grid", new MetaGridExtAction() }, { "GridColumn", new MetaGridColumnExtAction() }, { "GridRow", new MetaGridRowExtAction() },
                { "GridCell", new MetaGridCellExtAction() }, { "TabPanel", new MetaTabPanelExtAction() }, { "SplitPanel", new MetaSplitPanelExtAction() },
                { "GridLayoutPanel", new MetaGridLayoutPanelExtAction() }, { "FluidTableLayoutPanel", new MetaFluidTableLayoutPanelExtAction() },
                { "FlowLayoutPanel", new MetaFlowLayoutPanelExtAction() }, { "FlexFlowLayoutPanel", new MetaFlexFlowLayoutPanelExtAction() },
                { "BorderLayoutPanel", new MetaBorderLayoutPanelExtAction() }, { "ColumnLayoutPanel", new MetaColumnLayoutPanelExtAction() },
                { "SlidingLayoutPanel", new MetaSlidingLayoutPanelExtAction() }, { "LinearLayoutPanel", new MetaLinearLayoutPanelExtAction() },
                { "ExtraLayout", new MetaExtraLayoutExtAction() }, { "Group", new MetaGroupExtAction() }, { "Handle", new MetaHandleExtAction() },
                { "CollapsePanel", new MetaCollapsePanelExtAction() }, { "FlexGridLayoutPanel", new MetaFlexGridLayoutPanelExtAction() },
                { "SubDetail", new MetaSubDetailExtAction() }, { "Operation", new MetaOperationExtAction() },
                { "OperationCollection", new MetaOperationCollectionExtAction() }, { "Macro", new MetaMacroExtAction() }, { "Query", new MetaQueryExtAction() },
                { "Script", new MetaScriptExtAction() }, { "FormPara", new MetaFormParaExtAction() }, { "Attachment", new MetaAttachmentExtAction() },
                { "Body", new MetaBodyExtAction() } });
    }

    /**
     * Starts null so that no map is built until one is first requested. After that it keeps the
     * instance created by getInstance for the life of the class.
     */
    private static MetaFormExtendActionMap instance = null;

    /**
     * Returns the single map, creating it on the first call. Later calls return the same object,
     * so the i18n fallback action held in it is shared by every caller.
     */
    public static MetaFormExtendActionMap getInstance() {
        // This branch is taken only while instance is still unassigned, that is, on the first
        // call.
        if (instance == null) {
            instance = new MetaFormExtendActionMap();
        }
        return instance;
    }

    /**
     * The map contributes no host lookup rows. Its entries come from getActionLookupTable plus the
     * i18n fallback in getAction.
     */
    @Override
    protected Object[][] getHostActionLookupTable() {
        return null;
    }

    /**
     * Resolves the action for an element from its parent's tag and its own tag. For example,
     * getAction("i18n", "Item") returns whatever the base lookup finds, and if that is null it
     * returns the shared i18n item action. getAction("Form", "Item") with no base match returns
     * null. The suppression covers the cast of the Object-typed fallback field.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IMetaAction<AbstractMetaObject> getAction(String parentTag, String tag) {
        // A non-null result from the base lookup is returned unchanged, so the i18n fallback never
        // overrides it.
        IMetaAction<AbstractMetaObject> action = super.getAction(parentTag, tag);
        // The fallback applies only when the parent tag is exactly "i18n", compared
        // case-sensitively. A null parentTag is handled because equals is called on the literal.
        // Under any other parent, a null result is returned as is.
        if (action == null && "i18n".equals(parentTag)) {
            action = (IMetaAction<AbstractMetaObject>) i18nItemAction;
        }
        // This can be null when neither the base lookup nor the i18n fallback applies, so callers
        // must handle a missing action.
        return action;
    }
}
