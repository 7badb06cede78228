/*
 * Holds no settings; a text editor field has no options here.
 */
package com.vellelia.yigo.ux.defination.common.extendedfields.fields.texteditor;

public class TextEditorSetting {
}
