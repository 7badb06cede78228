/*
 * The kinds of extended field, one constant per editor type.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.def;

public enum FieldType {
	TEXTEDITOR, //注释框
	COMBOBOX //下拉框
}
