/*
 * Keyed collection of Macro items created through newItem, used for the MacroCollection element
 * that MetaCommonDef also recognises.
 */
package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericTagKeyCollection;
import java.util.LinkedList;

/**
 * The macros of a form, data object or common definition.
 */
public class MetaMacroCollection extends GenericTagKeyCollection<MetaMacro> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "MacroCollection";

	public MetaMacroCollection() {
		// Macro is the item tag, matching the MetaMacro objects that newItem creates.
		super(MetaMacro.TAG_NAME);
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	protected MetaMacro newItem() {
		return new MetaMacro();
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMacroCollection();
	}
}
