/*
 * Holds one language's caption as a leaf whose tag is its language, which MetaI18n sets from the
 * tag it read.
 */
package com.vellelia.yigo.meta.form.component.i18n;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;

public class MetaI18nItem extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "I18nItem";

	private String lang = "";
	private String caption = "";

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Returns lang rather than TAG_NAME, so the tag follows whatever setLang last stored.
	 */
	@Override
	public String getTagName() {
		return lang;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaI18nItem();
	}
}
