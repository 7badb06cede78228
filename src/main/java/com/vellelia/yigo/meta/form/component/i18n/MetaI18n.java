/*
 * Collects a component's translated captions as one MetaI18nItem per child tag, kept in reading
 * order. Every child tag is accepted, and the empty getChildMetaObjects does not offer the items
 * through that method.
 */
package com.vellelia.yigo.meta.form.component.i18n;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

public class MetaI18n extends GenericNoKeyCollection<MetaI18nItem> {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "i18n";

	/** Every child is the item of one language (its tag). */
	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		MetaI18nItem item = new MetaI18nItem();
		// The tag name becomes the item's language, and the item returns it as its own tag name; a
		// repeated tag adds a second item rather than replacing the first.
		item.setLang(tagName);
		add(item);
		return item;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaI18n();
	}
}
