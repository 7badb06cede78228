/*
 * Gathers the message keys of the view layer and resolves them to localized text. Each constant
 * holds a key string that is passed as strName to getString. getString looks the key up in the
 * "View" group of a LocaleStringTable built from this class. That table is created on the first
 * getString call and reused by every later call.
 */
package com.vellelia.yes.view.i18n;

import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.i18n.LocaleStringTable;

public class StringTable {
    /**
     * getString looks up the constant's value, not the field name. These first keys are named for
     * missing or unbound table data, print templates and circular dependencies.
     */
    public final static String NoTableData = "NoTableData";
	public final static String NoBindingTableData = "NoBingingTableData";
	public final static String NoPrintTemplateDefined = "NoPrintTemplateDefined";
	public final static String CircleDependency = "CircleDependency";
	/**
	 * Keys named for grid paging, expansion, grouping and outer column layout.
	 */
	public final static String GridExpandOrGroupInGridPage = "GridExpandOrGroupInGridPage";
	public final static String ExistGroupRowInGridPage = "ExistGroupRowInGridPage";
	public final static String OuterColumnMustBeTitle = "OuterColumnMustBeTitle";
	public final static String UndefinedComponentType = "UndefinedComponentType";
	public final static String UndefinedPageLoadType = "UndefinedPageLoadType";
	/**
	 * Keys named for cell behaviour, check rules, sub-detail and data binding, and formula
	 * identifiers.
	 */
	public final static String UnableToGetCellBehavior = "UnableToGetCellBehavior";
	public final static String CheckRuleNotPass = "CheckRuleNotPass";
	public final static String SubDetailBindingError = "SubDetailBindingError";
	public final static String FormulaIdentifierError = "FormulaIdentifierError";
	public final static String DataBindingError = "DataBindingError";
	public final static String NoRowSelected = "NoRowSelected";
	public final static String SequenceNoDefine = "SequenceNoDefine";
	public final static String LayerOrHiddernNoDefine = "LayerOrHiddernNoDefine";
	public final static String ShowLayerDataNotAllowGridExpand = "ShowLayerDataNotAllowGridExpand";
	/**
	 * Keys named for required values and for components, tables, rows and definitions that cannot
	 * be found.
	 */
	public final static String RequiredError = "RequiredError";
	public final static String NoComponentFound = "NoComponentFound";
	public final static String NoTableFound = "NoTableFound";
	public final static String ForeignFieldsInequality = "ForeignFieldsInequality";
	public final static String NoEmptyRowFound = "NoEmptyRowFound";	
	public final static String GridTreeColumnDefineError = "GridTreeColumnDefineError";
	public final static String UndefinedRowExpandType = "UndefinedRowExpandType";
	public final static String RefOperationNotDefined = "RefOperationNotDefined";
	public final static String NoDetailRowDefine = "NoDetailRowDefine";
	public final static String ComponentNotExists = "ComponentNotExists";	
	public final static String NoRefDetailTableKeyDefine = "NoRefDetailTableKeyDefine";	
	public final static String NoRefTableKeyDefine = "NoRefTableKeyDefine";
	public final static String NoExpandSourceGet = "NoExpandSourceGet";
	public final static String UndefinedSubDetailLinkType = "UndefinedSubDetailLinkType";
	public final static String NoSubDetailsInEmptyRow = "NoSubDetailsInEmptyRow";
	public final static String NoGridOrListViewFound = "NoGridOrListViewFound";
	public final static String NoCellCannotSetValue = "NoCellCannotSetValue";
	public final static String CannnotGetNoCellValue = "CannnotGetNoCellValue";
	/**
	 * Keys named for compound and dynamic dictionary item keys.
	 */
	public final static String CompdictCannotSetMultidict = "CompdictCannotSetMultidict";
	public final static String DynamicdictItemkeyNull = "DynamicdictItemkeyNull";
	public final static String CompdictItemkeyNull = "CompdictItemkeyNull";
	public final static String NoComponent = "NoComponent";
	public final static String NoWidthOrHeight = "NoWidthOrHeight";
	public final static String NoKeyTargetBill = "NoKeyTargetBill";
	/**
	 * Keys named for value accuracy, date difference parameters, cell merging and type
	 * definitions.
	 */
	public final static String ExceedValueMaxAccuracy = "ExceedValueMaxAccuracy";
	public final static String DateDiffParamError = "DateDiffParamError";
	public final static String NoComponentKey = "NoComponentKey";
	public final static String CellMergeDefineError = "CellMergeDefineError";
	public final static String SourceTypeDefineError = "SourceTypeDefineError";
	public final static String NeedPrimarysDefined = "NeedPrimarysDefined";
	public final static String TypeFormulaNeeded = "TypeFormulaNeeded";
	public final static String TypeGroupUnDefined = "TypeGroupUnDefined";
	public final static String TypeDefUnDefined = "TypeDefUnDefined";
	public final static String TypeDefKeyColumnUndefined = "TypeDefKeyColumnUndefined";
	public final static String TypeDefKeyEmpty = "TypeDefKeyEmpty";
	public final static String UnknownDetailType = "UnknownDetailType";
	public final static String ExpandSourceUndefined = "ExpandSourceUndefined";
	public final static String ExpandColumnKeyUndefined = "ExpandColumnKeyUndefined";
	public final static String ViewFormOnly = "ViewFormOnly";
	/**
	 * Keys whose names read as row deletion and close confirmations.
	 */
	public final static String DeleteRowWithSubDetail = "DeleteRowWithSubDetail";
	public final static String DeleteAllSelectRows = "DeleteAllSelectRows";
	public final static String DeleteRowWithChildRows = "DeleteRowWithChildRows";
	public final static String ConfirmClose = "ConfirmClose";
	public final static String UnSupportRowExpandType = "UnSupportRowExpandType";
	/**
	 * Keys named for entry rights, list views, dictionary data and attachment limits.
	 */
	public final static String NoEntryRights = "NoEntryRights";
	public final static String ListViewNotFound = "ListViewNotFound";
	public final static String ItemKeyColumnUndefined = "ItemKeyColumnUndefined";
	public final static String DictDataError = "DictDataError";
	public final static String AttachmentExceedMaxSize = "AttachmentExceedMaxSize";
	public final static String AttachmentTypeError = "AttachmentTypeError";
	/**
	 * Keys named for connection failures and form, grid row and grid cell checks.
	 */
	public final static String ConnectFailed = "ConnectFailed";
	public final static String FormCheckError = "FormCheckError";
	public final static String GridRowError = "GridRowError";
	public final static String GridCellError = "GridCellError";
	public final static String GridCellRequired = "GridCellRequired";
	/**
	 * Keys named for dictionary setup, handler and builder classes, and unsupported types.
	 */
	public final static String VeCannotNull = "VeCannotNull";
	public final static String NoLoadHandlerClass = "NoLoadHandlerClass";
	public final static String DictRootNodeCalcError = "DictRootNodeCalcError";
	public final static String ItemkeyNotAgreeWithCurrent = "ItemkeyNotAgreeWithCurrent";
	public final static String ItemkeyNoCompDict = "ItemkeyNoCompDict";
	public final static String NoDict = "NoDict";
	public final static String NoComponentBudilderClass = "NoComponentBudilderClass";
	public final static String UnitNotSupportType = "UnitNotSupportType";
	public final static String NotSupportType = "NotSupportType";
	public final static String DictInputValueTypeError = "DictInputValueTypeError";
	public final static String TimeError = "TimeError";
	/**
	 * This key keeps a lowercase first letter in both its name and its value.
	 */
	public final static String filterDependenceUntreatedType = "filterDependenceUntreatedType";
	public final static String CompdictNotDataBinding = "CompdictNotDataBinding";	
	public final static String UnEqualParamNum = "UnEqualParamNum";	
	

	/**
	 * Built lazily by the first getString call and then shared by all later calls.
	 */
	private static LocaleStringTable stringTable = null;

	/**
	 * Resolves strName, normally one of the constants above, for the given locale.
	 */
	public static String getString(ILocale locale, String defaultValue,
			String strName) {
		// Creating the table only once means later calls reuse it instead of building a new one
		// each time.
		if (stringTable == null) {
			stringTable = new LocaleStringTable(StringTable.class);
		}
		// Every key is read from the "View" group, so a lookup only finds entries stored under
		// that group.
		return stringTable.getString(locale, "View", strName);
	}
}
