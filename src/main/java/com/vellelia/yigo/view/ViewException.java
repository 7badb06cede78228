/*
 * Defines the view layer's error type, which pairs a numeric code with message text, together with
 * a lookup that turns a code into localized text. The public int constants are the codes.
 * formatMessage switches on a code to pick a StringTable key, fetches that key's text for the
 * given locale, and then hands the text and any extra arguments to SimpleStringFormat.format. The
 * constructor only stores a code and message through CoreException. No shown line builds an
 * exception from formatMessage, so pairing a code with its text is left to whoever constructs the
 * exception. getGroupCode returns one fixed value for every instance, whatever its code.
 */
package com.vellelia.yigo.view;

import com.vellelia.yes.view.i18n.StringTable;
import com.vellelia.yigo.common.exception.CoreException;
import com.vellelia.yigo.common.i18n.ILocale;
import com.vellelia.yigo.common.util.SimpleStringFormat;

/**
 * A checked or unchecked nature, and how code and group code are stored or shown, come from
 * CoreException. This subclass adds only the code constants, the fixed group code and the static
 * text lookup.
 */
public class ViewException extends CoreException {
	/**
	 * Throwable is Serializable, so a fixed serialVersionUID keeps the serialized form of this
	 * exception stable when the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Codes are local to this class and are not contiguous: 7, 32 to 41, 59 to 63, 74 to 79, 90 to
	 * 95 and 105 to 111 are unused. A new code must be checked against every existing value,
	 * because two constants with the same value used as case labels in formatMessage would not
	 * compile ("duplicate case label").
	 */
	public static final int NO_TABLE_DATA = 1;
	public static final int NO_BINDING_TABLE_DATA = 2;
	public static final int NO_PRINT_TEMPLATE_DEFINED = 3;
	public static final int CIRCLE_DEPENDENCY = 4;
	public static final int GRID_EXPAND_OR_GROUP_IN_GRID_PAGE = 5;
	public static final int EXIST_GROUPROW_IN_GRIDPAGE = 6;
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
	 * Constant names here mix upper and lower case; they are referenced by these exact names in
	 * the switch below and by any caller.
	 */
	public static final int Exceed_Value_Max_Accuracy = 54;
	
	public static final int Date_Diff_Param_Error = 55;
	public static final int NO_COMPONENT_KEY = 56;
	public static final int CELL_MERGE_DEFINE_ERROR = 57;
	//typedef
	public static final int SOURCETYPE_DEFINE_ERROR = 64; 
	/**
	 * Each constant in this run has its own case in formatMessage. Adding a constant without a
	 * case makes formatMessage fall to default for it.
	 */
	public static final int PRIMARYKEYS_UNDEFINED = 65; 
	public static final int TYPE_FORMULA_NEEDED = 66; 
	public static final int TYPE_GROUP_UNDEFINED = 67; 
	public static final int TYPE_DEF_UNDEFINED = 68; 
	public static final int TYPE_DEF_KEYCOLUMN_UNDEFINED = 69; 
	public static final int TYPEDEFKEY_EMPTY = 70;
	public static final int UNKNOWN_DETAIL_TYPE = 71;
	public static final int EXPAND_SOURCE_UNDEFINED = 72;
	public static final int EXPAND_COLUMNKEY_UNDEFIND = 73;

	public static final int VIEW_FORM_ONLY = 80;
	public static final int UNSUPPORT_ROWEXPAND_TYPE = 81;
	public static final int LISTVIEW_NOT_FOUND_IN_VIEW = 82;
	public static final int NO_ENTRYRIGHTS = 83;
	public static final int ITEMKEY_COLUMN_UNDEFINED = 84;
	public static final int DICT_DATA_ERROR = 85;
	//客户端证书相关
	public static final int CLIENT_CERTIFICATE_NOT_FOUND = 86;
	public static final int CONNECT_FAILED = 87;
	
	public static final int FORM_CHECK_ERROR=88;
	public static final int GRID_ROW_ERROR = 89;
	public static final int GRID_CELL_ERROR=96;
	public static final int GRID_CELL_REQUIRED=97;	
	public static final int VE_CANNOT_NULL=98;	
	public static final int NO_LOAD_HANDLER_CLASS=99;	
	public static final int DICT_ROOT_NODE_CALC_ERROR=100;	
	public static final int  ITEMKEY_NOT_AGREE_WITH_CURRENT=101;	
	public static final int  ITEMKEY_NO_COMPDICT=102;
	public static final int NO_DICT=103;
	public static final int NO_COMPONENT_BUILDER_CLASS=104;
	public static final int NOT_SUPPORT_TYPE=112;
	public static final int DICT_INPUT_VALUE_TYPE_ERROR=113;
	public static final int TIME_ERROR=114;
	public static final int FILTER_DEPEND_UNTREATED_TYPE=115;
	public static final int COMPDICT_NOT_DATA_BINDING=116;
	public static final int UNEQUAL_PARAM_NUM=117;

	/**
	 * Code and message go straight to CoreException. Nothing here checks that aCode is one of the
	 * constants above or that aMessage matches the text formatMessage would give for it.
	 */
	public ViewException(int aCode, String aMessage) {
		super(aCode, aMessage);
	}

	/**
	 * Every ViewException reports the same group code regardless of aCode. The per-instance code
	 * and this group value are kept apart, so the small local codes above only need to be unique
	 * within this class.
	 */
	@Override
	protected int getGroupCode() {
		return 32779;
	}

	/**
	 * Resolves aError to localized text in two steps: the switch picks a string-table key and
	 * reads it with StringTable.getString for aLocale, then SimpleStringFormat.format fills in
	 * aParams. For example, formatMessage(locale, NO_TABLE_FOUND) matches case 22, reads key
	 * "NoTableFound", and formats that text. When called with no extra arguments, Java passes
	 * aParams as an empty array, not null.
	 */
	public static String formatMessage(ILocale aLocale, int aError, Object... aParams) {
		// Starts as null so that a code with no matching case, including any number not declared
		// above, reaches the final format call with tMsg still null. What that yields depends on
		// SimpleStringFormat.format.
		String tMsg = null;
		// Each case only assigns a key and breaks, so there is no fall-through between codes.
		// Supporting a new code needs both a constant and a case here.
		switch (aError) {
		case NO_TABLE_DATA:
			// The second argument is the same for every lookup in this switch; only the key
			// changes per code.
			tMsg = StringTable.getString(aLocale, "", "NoTableData");
			break;
		case NO_BINDING_TABLE_DATA:
			// The key is looked up exactly as written, so changing its spelling here requires the
			// same change in the string table, or the lookup will no longer match.
			tMsg = StringTable.getString(aLocale, "", "NoBingingTableData");
			break;
		case NO_PRINT_TEMPLATE_DEFINED:
			tMsg = StringTable.getString(aLocale, "", "NoPrintTemplateDefined");
			break;
		case CIRCLE_DEPENDENCY:
			tMsg = StringTable.getString(aLocale, "", "CircleDependency");
			break;
		case GRID_EXPAND_OR_GROUP_IN_GRID_PAGE:
			tMsg = StringTable.getString(aLocale, "", "GridExpandOrGroupInGridPage");
			break;
		case EXIST_GROUPROW_IN_GRIDPAGE:
			tMsg = StringTable.getString(aLocale, "", "ExistGroupRowInGridPage");
			break;
		case OUTER_COLUMN_MUSTBE_TITLE:
			tMsg = StringTable.getString(aLocale, "", "OuterColumnMustBeTitle");
			break;
		case UNDEFINED_COMPONENT_TYPE:
			tMsg = StringTable.getString(aLocale, "", "UndefinedComponentType");
			break;
		case UNDEFINED_PAGE_LOAD_TYPE:
			tMsg = StringTable.getString(aLocale, "", "UndefinedPageLoadType");
			break;
		case UNABLE_TO_GET_CELL_BEHAVIOR:
			tMsg = StringTable.getString(aLocale, "", "UnableToGetCellBehavior");
			break;
		case COMPONENT_CHECK_ERROR:
			// Key names are not always derived from constant names: this code reads
			// "CheckRuleNotPass", COMPONENT_REQUIRED reads "RequiredError", and
			// PRIMARYKEYS_UNDEFINED reads "NeedPrimarysDefined". To find a code's text, read its
			// case rather than guessing the key from the constant.
			tMsg = StringTable.getString(aLocale, "", "CheckRuleNotPass");
			break;
		case SUB_DETAIL_BINDING_ERROR:
			tMsg = StringTable.getString(aLocale, "", "SubDetailBindingError");
			break;
		case FORMULA_IDENTIFIER_ERROR:
			tMsg = StringTable.getString(aLocale, "", "FormulaIdentifierError");
			break;
		case DATA_BINDING_ERROR:
			tMsg = StringTable.getString(aLocale, "", "DataBindingError");
			break;
		case NO_ROW_SELECTED:
			tMsg = StringTable.getString(aLocale, "", "NoRowSelected");
			break;
		case SEQUENCE_NO_DEFINE:
			tMsg = StringTable.getString(aLocale, "", "SequenceNoDefine");
			break;
		case LAYER_OR_HIDDEN_NO_DEFINE:
			tMsg = StringTable.getString(aLocale, "", "LayerOrHiddernNoDefine");
			break;
		case SHOW_LAYERDATA_NOTALLOW_GRID_EXPAND:
			tMsg = StringTable.getString(aLocale, "", "ShowLayerDataNotAllowGridExpand");
			break;
		case COMPONENT_REQUIRED:
			tMsg = StringTable.getString(aLocale, "", "RequiredError");
			break;
		case NO_COMPONENT_FOUND:
			tMsg = StringTable.getString(aLocale, "", "NoComponentFound");
			break;
		case NO_TABLE_FOUND:
			tMsg = StringTable.getString(aLocale, "", "NoTableFound");
			break;
		case FOREIGN_FIELDS_INEQUALITY:
			tMsg = StringTable.getString(aLocale, "", "ForeignFieldsInequality");
			break;
		case NO_EMPTY_ROW_FOUND:
			tMsg = StringTable.getString(aLocale, "", "NoEmptyRowFound");
			break;
		case GRID_TREE_COLUMN_DEFINE_ERROR:
			tMsg = StringTable.getString(aLocale, "", "GridTreeColumnDefineError");
			break;
		case UNDEFINED_ROW_EXPAND_TYPE:
			tMsg = StringTable.getString(aLocale, "", "UndefinedRowExpandType");
			break;
		case NO_DETAIL_ROW_DEFINE:
			tMsg = StringTable.getString(aLocale, "", "NoDetailRowDefine");
			break;
		case COMPONENT_NOT_EXISTS:
			tMsg = StringTable.getString(aLocale, "", "ComponentNotExists");
			break;
		case NO_REFDETAILTABLEKEY_DEFINE:
			tMsg = StringTable.getString(aLocale, "", "NoRefDetailTableKeyDefine");
			break;
		case NO_REFTABLEKEY_DEFINE:
			tMsg = StringTable.getString(aLocale, "", "NoRefTableKeyDefine");
			break;
		case NO_EXPANDSOURCE_RESULT_GET:
			tMsg = StringTable.getString(aLocale, "", "NoExpandSourceGet");
			break;
		case UNDEFINED_SUBDETAIL_LINKTYPE:
			tMsg = StringTable.getString(aLocale, "", "UndefinedSubDetailLinkType");
			break;
		case NO_SUBDETAILS_IN_EMPTYROW:
			tMsg = StringTable.getString(aLocale, "", "NoSubDetailsInEmptyRow");
			break;
		case NO_GRID_OR_LISTVIEW_FOUND:
			tMsg = StringTable.getString(aLocale, "", "NoGridOrListViewFound");
			break;
		case NO_CELL_CANNOT_SET_VALUE:
			tMsg = StringTable.getString(aLocale, "", "NoCellCannotSetValue");
			break;
		case CANNNOT_GET_NO_CELL_VALUE:
			tMsg = StringTable.getString(aLocale, "", "CannnotGetNoCellValue");
			break;
		case COMPDICT_CANNOT_SET_MULTIDICT:
			tMsg = StringTable.getString(aLocale, "", "CompdictCannotSetMultidict");
			break;
		case DYNAMICDICT_ITEMKEY_NULL:
			tMsg = StringTable.getString(aLocale, "", "DynamicdictItemkeyNull");
			break;
		case COMPDICT_ITEMKEY_NULL:
			tMsg = StringTable.getString(aLocale, "", "CompdictItemkeyNull");
			break;
		case NO_COMPONENT:
			tMsg = StringTable.getString(aLocale, "", "NoComponent");
			break;
		case NO_WIDTH_OR_HEIGHT:
			tMsg = StringTable.getString(aLocale, "", "NoWidthOrHeight");
			break;
		case NO_KEY_TARGET_BILL:
			tMsg = StringTable.getString(aLocale, "", "NoKeyTargetBill");
			break;
		// Case labels use the mixed-case constant names as declared. These are still compile-time
		// constants, so they are valid switch labels.
		case Exceed_Value_Max_Accuracy:
			tMsg = StringTable.getString(aLocale, "", "ExceedValueMaxAccuracy");
			break;
		case Date_Diff_Param_Error:
			tMsg = StringTable.getString(aLocale, "", "DateDiffParamError");
			break;
		case NO_COMPONENT_KEY:
			tMsg = StringTable.getString(aLocale, "", "NoComponentKey");
			break;

		//typeDef
		case CELL_MERGE_DEFINE_ERROR:
			tMsg = StringTable.getString(aLocale, "", "CellMergeDefineError");
			break;
		case SOURCETYPE_DEFINE_ERROR:
			tMsg = StringTable.getString(aLocale, "", "SourceTypeDefineError");
			break;
		case PRIMARYKEYS_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "NeedPrimarysDefined");
			break;
		case TYPE_FORMULA_NEEDED:
			tMsg = StringTable.getString(aLocale, "", "TypeFormulaNeeded");
			break;
		case TYPE_GROUP_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "TypeGroupUnDefined");
			break;
		case TYPE_DEF_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "TypeDefUnDefined");
			break;
		case TYPE_DEF_KEYCOLUMN_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "TypeDefKeyColumnUndefined");
			break;
		case TYPEDEFKEY_EMPTY:
			tMsg = StringTable.getString(aLocale, "", "TypeDefKeyEmpty");
			break;
		case UNKNOWN_DETAIL_TYPE:
			tMsg = StringTable.getString(aLocale, "", "UnknownDetailType");
			break;
		case EXPAND_SOURCE_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "ExpandSourceUndefined");
			break;
		case EXPAND_COLUMNKEY_UNDEFIND:
			tMsg = StringTable.getString(aLocale, "", "ExpandColumnKeyUndefined");
			break;
		case VIEW_FORM_ONLY:
			tMsg = StringTable.getString(aLocale, "", "ViewFormOnly");
			break;
		case UNSUPPORT_ROWEXPAND_TYPE:
			tMsg = StringTable.getString(aLocale, "", "UnSupportRowExpandType");
			break;
		case LISTVIEW_NOT_FOUND_IN_VIEW:
			// LISTVIEW_NOT_FOUND_IN_VIEW maps to the shorter key "ListViewNotFound". The key
			// carries no "InView" part.
			tMsg = StringTable.getString(aLocale, "", "ListViewNotFound");
			break;
		case NO_ENTRYRIGHTS:
			tMsg = StringTable.getString(aLocale, "", "NoEntryRights");
			break;
		case ITEMKEY_COLUMN_UNDEFINED:
			tMsg = StringTable.getString(aLocale, "", "ItemKeyColumnUndefined");
			break;
		case DICT_DATA_ERROR:
			tMsg = StringTable.getString(aLocale, "", "DictDataError");
			break;
		case CONNECT_FAILED:
			tMsg = StringTable.getString(aLocale, "", "ConnectFailed");
			break;
		case FORM_CHECK_ERROR:
			tMsg = StringTable.getString(aLocale, "", "FormCheckError");
			break;
		case GRID_ROW_ERROR:
			tMsg = StringTable.getString(aLocale, "", "GridRowError");
			break;
		case GRID_CELL_ERROR:
			tMsg = StringTable.getString(aLocale, "", "GridCellError");
			break;
		case GRID_CELL_REQUIRED:
			// The break below ends this case, so GRID_CELL_REQUIRED does not run on into
			// VE_CANNOT_NULL.
			tMsg = StringTable.getString(aLocale, "", "GridCellRequired");
			
			break;
		case VE_CANNOT_NULL:
			tMsg = StringTable.getString(aLocale, "", "VeCannotNull");
			break;
		case NO_LOAD_HANDLER_CLASS:
			tMsg = StringTable.getString(aLocale, "", "NoLoadHandlerClass");
			break;
		case DICT_ROOT_NODE_CALC_ERROR:
			tMsg = StringTable.getString(aLocale, "", "DictRootNodeCalcError");
			break;
		case ITEMKEY_NOT_AGREE_WITH_CURRENT:
			tMsg = StringTable.getString(aLocale, "", "ItemkeyNotAgreeWithCurrent");
			break;
		case ITEMKEY_NO_COMPDICT:
			tMsg = StringTable.getString(aLocale, "", "ItemkeyNoCompDict");
			break;
		case NO_DICT:
			tMsg = StringTable.getString(aLocale, "", "NoDict");
			break;
		case NO_COMPONENT_BUILDER_CLASS:
			tMsg = StringTable.getString(aLocale, "", "NoComponentBudilderClass");
			break;
		case NOT_SUPPORT_TYPE:
			tMsg = StringTable.getString(aLocale, "", "NotSupportType");
			break;
		case DICT_INPUT_VALUE_TYPE_ERROR:
			tMsg = StringTable.getString(aLocale, "", "DictInputValueTypeError");
			break;
		case TIME_ERROR:
			tMsg = StringTable.getString(aLocale, "", "TimeError");
			break;	
		case FILTER_DEPEND_UNTREATED_TYPE:
			// This key begins with a lower-case letter, unlike the others, and is passed exactly
			// as written.
			tMsg = StringTable.getString(aLocale, "", "filterDependenceUntreatedType");
			break;
		case COMPDICT_NOT_DATA_BINDING:
			tMsg = StringTable.getString(aLocale, "", "CompdictNotDataBinding");
			break;	
		case UNEQUAL_PARAM_NUM:
			tMsg = StringTable.getString(aLocale, "", "UnEqualParamNum");
			break;	
		// Unmatched codes take this branch and leave tMsg null. No exception is thrown here.
		default:
			break;
		}
		// Formatting runs for every code, matched or not, so any placeholders in the looked-up
		// text are filled from aParams in the order given.
		return SimpleStringFormat.format(tMsg, aParams);
	}
}
