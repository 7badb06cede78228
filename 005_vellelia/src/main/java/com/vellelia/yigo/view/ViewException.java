/*
 * Defines the exception type for view-layer errors and the integer codes that identify each error
 * case. An instance carries one code and a message given at construction, and every instance
 * reports the same group number. The static formatMessage method turns a code into a text by
 * choosing a string-table key for that code, looking it up for the given locale and applying the
 * supplied arguments to the result. Codes are plain int constants rather than an enum, so any int
 * can be passed in, and a code without a case in the switch produces no format string. The
 * numbering is not contiguous.
 */
package com.vellelia.yigo.view;

import com.vellelia.yes.view.i18n.StringTable;
import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.util.SimpleStringFormat;

/**
 * view内部异常
 * 
 */
public class ViewException extends CoreException {

	/**
	 * This is the fixed serialization version for the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The code should be one of the constants below so that callers can match it and formatMessage
	 * can build its text. The message is passed to the parent class as given.
	 */
	public ViewException(int code, String message) {
		super(code, message);
	}
	
	/**
	 * This number is the same for every ViewException, whatever its code, so the group separates
	 * view errors while the constructor's code separates cases within the group.
	 */
	@Override
	protected int getGroupCode() {
		return 32779;
	}

	/**
	 * The codes start at 1. A constant has to be a compile-time constant to serve as a switch
	 * label in formatMessage, and giving two labelled constants the same value would stop the
	 * switch from compiling.
	 */
	public static final int NO_TABLE_DATA = 1;
	public static final int NO_BINDING_TABLE_DATA = 2;
	public static final int NO_PRINT_TEMPLATE_DEFINED = 3;
	public static final int CIRCLE_DEPENDENCY = 4;
	public static final int GRID_EXPAND_OR_GROUP_IN_GRID_PAGE = 5;
	public static final int EXIST_GROUPROW_IN_GRIDPAGE = 6;
	/**
	 * Code 7 is skipped, so the numbering jumps from 6 to 8.
	 */
	public static final int OUTER_COLUMN_MUSTBE_TITLE = 8;
	public static final int UNDEFINED_COMPONENT_TYPE = 9;
	public static final int UNDEFINED_PAGE_LOAD_TYPE = 10;
	public static final int UNABLE_TO_GET_CELL_BEHAVIOR = 11;
	public static final int COMPONENT_CHECK_ERROR = 12;
	public static final int SUB_DETAIL_BINDING_ERROR = 13;
	public static final int FORMULA_IDENTIFIER_ERROR = 14;
	public static final int DATA_BINDING_ERROR = 15;
	public static final int NO_ROW_SELECTED = 16;
	public static final int SEQUENCE_NO_DEFINE = 17;
	public static final int LAYER_OR_HIDDEN_NO_DEFINE = 18;
	public static final int SHOW_LAYERDATA_NOTALLOW_GRID_EXPAND = 19;
	public static final int COMPONENT_REQUIRED = 20;
	public static final int NO_COMPONENT_FOUND = 21;
	public static final int NO_TABLE_FOUND = 22;
	public static final int FOREIGN_FIELDS_INEQUALITY = 23;
	public static final int NO_EMPTY_ROW_FOUND = 24;
	public static final int GRID_TREE_COLUMN_DEFINE_ERROR = 25;
	public static final int UNDEFINED_ROW_EXPAND_TYPE = 26;
	public static final int REF_OPERATION_NOT_DEFINED = 27;
	public static final int NO_DETAIL_ROW_DEFINE = 28;
	public static final int COMPONENT_NOT_EXISTS = 29;
	public static final int NO_REFDETAILTABLEKEY_DEFINE = 30;
	public static final int NO_REFTABLEKEY_DEFINE = 31;
	
	/**
	 * The numbering jumps from 31 to 42, leaving 32 through 41 unused in this class.
	 */
	public static final int NO_EXPANDSOURCE_RESULT_GET = 42;
	public static final int UNDEFINED_SUBDETAIL_LINKTYPE = 43;
	public static final int NO_SUBDETAILS_IN_EMPTYROW = 44;
	public static final int NO_GRID_OR_LISTVIEW_FOUND = 45;
	public static final int NO_CELL_CANNOT_SET_VALUE = 46;
	public static final int CANNNOT_GET_NO_CELL_VALUE = 47;
	public static final int COMPDICT_CANNOT_SET_MULTIDICT = 48;
	public static final int DYNAMICDICT_ITEMKEY_NULL = 49;
	public static final int COMPDICT_ITEMKEY_NULL = 50;
	public static final int NO_COMPONENT = 51;
	public static final int NO_WIDTH_OR_HEIGHT = 52;
	public static final int NO_KEY_TARGET_BILL = 53;
	/**
	 * These two constants use mixed-case names; refer to them exactly as spelled.
	 */
	public static final int Exceed_Value_Max_Accuracy = 54;
	public static final int Date_Diff_Param_Error = 55;
	public static final int NO_COMPONENT_KEY = 56;
	public static final int CELL_MERGE_DEFINE_ERROR = 57;
	
	
	/**
	 * The numbering jumps from 57 to 64.
	 */
	public static final int SOURCETYPE_DEFINE_ERROR = 64;
	public static final int PRIMARYKEYS_UNDEFINED = 65;
	public static final int TYPE_FORMULA_NEEDED = 66;
	public static final int TYPE_GROUP_UNDEFINED = 67;
	public static final int TYPE_DEF_UNDEFINED = 68;
	public static final int TYPE_DEF_KEYCOLUMN_UNDEFINED = 69;
	public static final int TYPEDEFKEY_EMPTY = 70;
	public static final int UNKNOWN_DETAIL_TYPE = 71;
	public static final int EXPAND_SOURCE_UNDEFINED = 72;
	public static final int EXPAND_COLUMNKEY_UNDEFIND = 73;
	/**
	 * After 73 the next code is 80, leaving 74 through 79 unused.
	 */
	public static final int VIEW_FORM_ONLY = 80;
	
	public static final int UNSUPPORT_ROWEXPAND_TYPE = 81;
	public static final int LISTVIEW_NOT_FOUND_IN_VIEW = 82;
	public static final int NO_ENTRYRIGHTS = 83;
	public static final int ITEMKEY_COLUMN_UNDEFINED = 84;
	public static final int DICT_DATA_ERROR = 85;
	public static final int CLIENT_CERTIFICATE_NOT_FOUND = 86;
	public static final int CONNECT_FAILED = 87;
	public static final int FORM_CHECK_ERROR = 88;
	public static final int GRID_ROW_ERROR = 89;
	
	/**
	 * The numbering jumps from 89 to 96.
	 */
	public static final int GRID_CELL_ERROR = 96;
	public static final int GRID_CELL_REQUIRED = 97;
	public static final int VE_CANNOT_NULL = 98;
	public static final int NO_LOAD_HANDLER_CLASS = 99;
	public static final int DICT_ROOT_NODE_CALC_ERROR = 100;
	public static final int ITEMKEY_NOT_AGREE_WITH_CURRENT = 101;
	public static final int ITEMKEY_NO_COMPDICT = 102;
	public static final int NO_DICT = 103;
	public static final int NO_COMPONENT_BUILDER_CLASS = 104;
	
	/**
	 * The numbering jumps from 104 to 112, and this block runs to 117.
	 */
	public static final int NOT_SUPPORT_TYPE = 112;
	public static final int DICT_INPUT_VALUE_TYPE_ERROR = 113;
	public static final int TIME_ERROR = 114;
	public static final int FILTER_DEPEND_UNTREATED_TYPE = 115;
	public static final int COMPDICT_NOT_DATA_BINDING = 116;
	public static final int UNEQUAL_PARAM_NUM = 117;
	
	/**
	 * 根据错误码取得本地化的格式串并用参数格式化
	 */
	public static String formatMessage(ILocale locale, int code, Object... args) {
		String message = null;
		String format = null;
		// Every case passes the same group argument, so only the key string differs from one code
		// to the next.
		switch (code) {
		case NO_TABLE_DATA:
			// The key strings must match the string table's entries exactly as written. Renaming a
			// constant does not change its key.
			format = StringTable.getString(locale, "", "NoTableData");
			break;
		case NO_BINDING_TABLE_DATA:
			format = StringTable.getString(locale, "", "NoBingingTableData");
			break;
		case NO_PRINT_TEMPLATE_DEFINED:
			format = StringTable.getString(locale, "", "NoPrintTemplateDefined");
			break;
		case CIRCLE_DEPENDENCY:
			format = StringTable.getString(locale, "", "CircleDependency");
			break;
		case GRID_EXPAND_OR_GROUP_IN_GRID_PAGE:
			format = StringTable.getString(locale, "", "GridExpandOrGroupInGridPage");
			break;
		case EXIST_GROUPROW_IN_GRIDPAGE:
			format = StringTable.getString(locale, "", "ExistGroupRowInGridPage");
			break;
		case OUTER_COLUMN_MUSTBE_TITLE:
			format = StringTable.getString(locale, "", "OuterColumnMustBeTitle");
			break;
		case UNDEFINED_COMPONENT_TYPE:
			format = StringTable.getString(locale, "", "UndefinedComponentType");
			break;
		case UNDEFINED_PAGE_LOAD_TYPE:
			format = StringTable.getString(locale, "", "UndefinedPageLoadType");
			break;
		case UNABLE_TO_GET_CELL_BEHAVIOR:
			format = StringTable.getString(locale, "", "UnableToGetCellBehavior");
			break;
		case COMPONENT_CHECK_ERROR:
			// A key need not echo its constant's name: COMPONENT_CHECK_ERROR reads
			// "CheckRuleNotPass".
			format = StringTable.getString(locale, "", "CheckRuleNotPass");
			break;
		case SUB_DETAIL_BINDING_ERROR:
			format = StringTable.getString(locale, "", "SubDetailBindingError");
			break;
		case FORMULA_IDENTIFIER_ERROR:
			format = StringTable.getString(locale, "", "FormulaIdentifierError");
			break;
		case DATA_BINDING_ERROR:
			format = StringTable.getString(locale, "", "DataBindingError");
			break;
		case NO_ROW_SELECTED:
			format = StringTable.getString(locale, "", "NoRowSelected");
			break;
		case SEQUENCE_NO_DEFINE:
			format = StringTable.getString(locale, "", "SequenceNoDefine");
			break;
		case LAYER_OR_HIDDEN_NO_DEFINE:
			format = StringTable.getString(locale, "", "LayerOrHiddernNoDefine");
			break;
		case SHOW_LAYERDATA_NOTALLOW_GRID_EXPAND:
			format = StringTable.getString(locale, "", "ShowLayerDataNotAllowGridExpand");
			break;
		case COMPONENT_REQUIRED:
			// COMPONENT_REQUIRED uses key "RequiredError", not a name derived from the constant.
			format = StringTable.getString(locale, "", "RequiredError");
			break;
		case NO_COMPONENT_FOUND:
			format = StringTable.getString(locale, "", "NoComponentFound");
			break;
		case NO_TABLE_FOUND:
			format = StringTable.getString(locale, "", "NoTableFound");
			break;
		case FOREIGN_FIELDS_INEQUALITY:
			format = StringTable.getString(locale, "", "ForeignFieldsInequality");
			break;
		case NO_EMPTY_ROW_FOUND:
			format = StringTable.getString(locale, "", "NoEmptyRowFound");
			break;
		case GRID_TREE_COLUMN_DEFINE_ERROR:
			format = StringTable.getString(locale, "", "GridTreeColumnDefineError");
			break;
		case UNDEFINED_ROW_EXPAND_TYPE:
			format = StringTable.getString(locale, "", "UndefinedRowExpandType");
			break;
		case NO_DETAIL_ROW_DEFINE:
			format = StringTable.getString(locale, "", "NoDetailRowDefine");
			break;
		case COMPONENT_NOT_EXISTS:
			format = StringTable.getString(locale, "", "ComponentNotExists");
			break;
		case NO_REFDETAILTABLEKEY_DEFINE:
			format = StringTable.getString(locale, "", "NoRefDetailTableKeyDefine");
			break;
		case NO_REFTABLEKEY_DEFINE:
			format = StringTable.getString(locale, "", "NoRefTableKeyDefine");
			break;
		case NO_EXPANDSOURCE_RESULT_GET:
			// NO_EXPANDSOURCE_RESULT_GET uses the shorter key "NoExpandSourceGet".
			format = StringTable.getString(locale, "", "NoExpandSourceGet");
			break;
		case UNDEFINED_SUBDETAIL_LINKTYPE:
			format = StringTable.getString(locale, "", "UndefinedSubDetailLinkType");
			break;
		case NO_SUBDETAILS_IN_EMPTYROW:
			format = StringTable.getString(locale, "", "NoSubDetailsInEmptyRow");
			break;
		case NO_GRID_OR_LISTVIEW_FOUND:
			format = StringTable.getString(locale, "", "NoGridOrListViewFound");
			break;
		case NO_CELL_CANNOT_SET_VALUE:
			format = StringTable.getString(locale, "", "NoCellCannotSetValue");
			break;
		case CANNNOT_GET_NO_CELL_VALUE:
			format = StringTable.getString(locale, "", "CannnotGetNoCellValue");
			break;
		case COMPDICT_CANNOT_SET_MULTIDICT:
			format = StringTable.getString(locale, "", "CompdictCannotSetMultidict");
			break;
		case DYNAMICDICT_ITEMKEY_NULL:
			format = StringTable.getString(locale, "", "DynamicdictItemkeyNull");
			break;			
		case COMPDICT_ITEMKEY_NULL:
			format = StringTable.getString(locale, "", "CompdictItemkeyNull");
			break;
		case NO_COMPONENT:
			format = StringTable.getString(locale, "", "NoComponent");
			break;	
		case NO_WIDTH_OR_HEIGHT:
			format = StringTable.getString(locale, "", "NoWidthOrHeight");
			break;
		case NO_KEY_TARGET_BILL:
			format = StringTable.getString(locale, "", "NoKeyTargetBill");
			break;
		case Exceed_Value_Max_Accuracy:
			format = StringTable.getString(locale, "", "ExceedValueMaxAccuracy");
			break;
		case Date_Diff_Param_Error:
			format = StringTable.getString(locale, "", "DateDiffParamError");
			break;
		case NO_COMPONENT_KEY:
			format = StringTable.getString(locale, "", "NoComponentKey");
			break;
		case CELL_MERGE_DEFINE_ERROR:
			format = StringTable.getString(locale, "", "CellMergeDefineError");
			break;
		
		case SOURCETYPE_DEFINE_ERROR:
			format = StringTable.getString(locale, "", "SourceTypeDefineError");
			break;
		case PRIMARYKEYS_UNDEFINED:
			// PRIMARYKEYS_UNDEFINED uses key "NeedPrimarysDefined".
			format = StringTable.getString(locale, "", "NeedPrimarysDefined");
			break;
		case TYPE_FORMULA_NEEDED:
			format = StringTable.getString(locale, "", "TypeFormulaNeeded");
			break;
		case TYPE_GROUP_UNDEFINED:
			format = StringTable.getString(locale, "", "TypeGroupUnDefined");
			break;
		case TYPE_DEF_UNDEFINED:
			format = StringTable.getString(locale, "", "TypeDefUnDefined");
			break;
		case TYPE_DEF_KEYCOLUMN_UNDEFINED:
			format = StringTable.getString(locale, "", "TypeDefKeyColumnUndefined");
			break;	
		case TYPEDEFKEY_EMPTY:
			format = StringTable.getString(locale, "", "TypeDefKeyEmpty");
			break;
		case UNKNOWN_DETAIL_TYPE:
			format = StringTable.getString(locale, "", "UnknownDetailType");
			break;
		case EXPAND_SOURCE_UNDEFINED:
			format = StringTable.getString(locale, "", "ExpandSourceUndefined");
			break;
		case EXPAND_COLUMNKEY_UNDEFIND:
			format = StringTable.getString(locale, "", "ExpandColumnKeyUndefined");
			break;
		case VIEW_FORM_ONLY:
			format = StringTable.getString(locale, "", "ViewFormOnly");
			break;
		case UNSUPPORT_ROWEXPAND_TYPE:
			format = StringTable.getString(locale, "", "UnSupportRowExpandType");
			break;
		case LISTVIEW_NOT_FOUND_IN_VIEW:
			// LISTVIEW_NOT_FOUND_IN_VIEW uses key "ListViewNotFound".
			format = StringTable.getString(locale, "", "ListViewNotFound");
			break;
		case NO_ENTRYRIGHTS:
			format = StringTable.getString(locale, "", "NoEntryRights");
			break;
		case ITEMKEY_COLUMN_UNDEFINED:
			format = StringTable.getString(locale, "", "ItemKeyColumnUndefined");
			break;
		case DICT_DATA_ERROR:
			format = StringTable.getString(locale, "", "DictDataError");
			break;
		case CONNECT_FAILED:
			format = StringTable.getString(locale, "", "ConnectFailed");
			break;
		case FORM_CHECK_ERROR:
			format = StringTable.getString(locale, "", "FormCheckError");
			break;
		case GRID_ROW_ERROR:
			format = StringTable.getString(locale, "", "GridRowError");
			break;
		case GRID_CELL_ERROR:
			format = StringTable.getString(locale, "", "GridCellError");
			break;
		case GRID_CELL_REQUIRED:
			format = StringTable.getString(locale, "", "GridCellRequired");
			break;
		case VE_CANNOT_NULL:
			format = StringTable.getString(locale, "", "VeCannotNull");
			break;
		case NO_LOAD_HANDLER_CLASS:
			format = StringTable.getString(locale, "", "NoLoadHandlerClass");
			break;
		case DICT_ROOT_NODE_CALC_ERROR:
			format = StringTable.getString(locale, "", "DictRootNodeCalcError");
			break;
		case ITEMKEY_NOT_AGREE_WITH_CURRENT:
			format = StringTable.getString(locale, "", "ItemkeyNotAgreeWithCurrent");
			break;
		case ITEMKEY_NO_COMPDICT:
			format = StringTable.getString(locale, "", "ItemkeyNoCompDict");
			break;
		case NO_DICT:
			format = StringTable.getString(locale, "", "NoDict");
			break;
		case NO_COMPONENT_BUILDER_CLASS:
			format = StringTable.getString(locale, "", "NoComponentBudilderClass");
			break;
		case NOT_SUPPORT_TYPE:
			format = StringTable.getString(locale, "", "NotSupportType");
			break;
		case DICT_INPUT_VALUE_TYPE_ERROR:
			format = StringTable.getString(locale, "", "DictInputValueTypeError");
			break;
		case TIME_ERROR:
			format = StringTable.getString(locale, "", "TimeError");
			break;
		case FILTER_DEPEND_UNTREATED_TYPE:
			// This key starts with a lower-case letter, unlike the keys above it. It must still
			// match the table exactly.
			format = StringTable.getString(locale, "", "filterDependenceUntreatedType");
			break;
		case COMPDICT_NOT_DATA_BINDING:
			format = StringTable.getString(locale, "", "CompdictNotDataBinding");
			break;
		case UNEQUAL_PARAM_NUM:
			format = StringTable.getString(locale, "", "UnEqualParamNum");
			break;
		// Any int without a case lands here and leaves format null. That includes numbers outside
		// the constants and any constant without its own case label.
		default:
			break;
		}
		// Formatting runs for every code, including the default path, so args are always handed to
		// SimpleStringFormat together with the chosen format, which may be null.
		message = SimpleStringFormat.format(format, args);

		return message;
	}
	
}
