package com.vellelia.yigo.meta.common;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The macros of a form, data object or common definition.
 */
public class MetaMacroCollection extends GenericKeyCollection<MetaMacro> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "MacroCollection";

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaMacro.TAG_NAME.equals(tagName)) {
			MetaMacro macro = new MetaMacro();
			macro.preProcessMetaObject(env, doc, node, flag, runType);
			add(macro);
			return macro;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaMacroCollection newObject = (MetaMacroCollection) super.clone();
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaMacroCollection();
	}
}
