package com.vellelia.yes.meta.json;

import com.vellelia.yes.view.util.ViewI18NUtil;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.tools.ve.VE;

/**
 * The context of writing one form for the client: the environment (language, metadata) and the form whose
 * strings localize captions, tips and error texts.
 */
public class DefaultSerializeContext implements ISerializeContext {

	private final VE ve;

	private final MetaForm metaForm;

	public DefaultSerializeContext(VE ve, MetaForm metaForm) {
		this.ve = ve;
		this.metaForm = metaForm;
	}

	public VE getVE() {
		return ve;
	}

	public MetaForm getMetaForm() {
		return metaForm;
	}

	public String getFormKey() {
		return metaForm == null ? "" : metaForm.getKey();
	}

	/**
	 * The string of key in group (UI, Tip, Error, ...) of the form's string table in the client's language,
	 * or value. parentKey names the enclosing object when the key alone is ambiguous; empty otherwise.
	 */
	public String getString(String group, String parentKey, String key, String value) throws Throwable {
		if (ve == null || metaForm == null || key == null || key.isEmpty()) {
			return value;
		}
		String k = parentKey == null || parentKey.isEmpty() ? key : parentKey + "_" + key;
		return MetaUtil.getFormLocaleString(ve.getMetaFactory(), ve.getEnv().getLocale(), metaForm.getKey(), group, k, value);
	}

	@Override
	public String getDataObjectString(String key, String caption) throws Throwable {
		return ve == null ? caption : ViewI18NUtil.getDataObjectString(ve, key, caption);
	}

	@Override
	public String getDataObjectString(String key, String tableKey, String columnKey, String caption) throws Throwable {
		return ve == null ? caption : ViewI18NUtil.getDataObjectColumnString(ve, key, tableKey, columnKey, caption);
	}
}
