/*
 * Groups the rights one permission gives on a form: a form key plus up to three optional
 * collections of keys for operation, enable and visible rights. During loading,
 * createChildMetaObject builds a new collection for each OptPerm, EnablePerm or VisiblePerm tag
 * and stores it in the matching field. A repeated tag replaces the earlier collection.
 * getChildMetaObjects passes the three collections to addAll, and clone copies them one by one.
 */
package com.vellelia.yigo.meta.bpm.process.perm;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The rights a BPM permission gives on one form: operations, enabled and visible fields.
 */
public class MetaPerm extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Perm";

	private String formKey = "";

	private MetaOptPerm optPerm = null;

	private MetaEnablePerm enablePerm = null;

	private MetaVisiblePerm visiblePerm = null;

	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public MetaOptPerm getOptPerm() {
		return optPerm;
	}

	public void setOptPerm(MetaOptPerm optPerm) {
		this.optPerm = optPerm;
	}

	public MetaEnablePerm getEnablePerm() {
		return enablePerm;
	}

	public void setEnablePerm(MetaEnablePerm enablePerm) {
		this.enablePerm = enablePerm;
	}

	public MetaVisiblePerm getVisiblePerm() {
		return visiblePerm;
	}

	public void setVisiblePerm(MetaVisiblePerm visiblePerm) {
		this.visiblePerm = visiblePerm;
	}

	/** True when the permission names any right. */
	public boolean hasDetail() {
		// A null collection counts the same as a present but empty one. For example, an OptPerm
		// with no items and no other collections gives false, while a single VisiblePermItem is
		// enough for true.
		return (optPerm != null && !optPerm.isEmpty()) || (enablePerm != null && !enablePerm.isEmpty())
				|| (visiblePerm != null && !visiblePerm.isEmpty());
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, optPerm, enablePerm, visiblePerm);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if ("OptPerm".equals(tagName)) {
			optPerm = new MetaOptPerm();
			return optPerm;
		} else if ("EnablePerm".equals(tagName)) {
			enablePerm = new MetaEnablePerm();
			return enablePerm;
		} else if ("VisiblePerm".equals(tagName)) {
			visiblePerm = new MetaVisiblePerm();
			return visiblePerm;
		}
		// Any other tag gives null and leaves all three fields unchanged.
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		// Copies the form key directly and each non-null collection through its own clone. Null
		// collections stay null in the copy.
		MetaPerm o = new MetaPerm();
		o.setFormKey(formKey);
		o.setOptPerm(optPerm == null ? null : (MetaOptPerm) optPerm.clone());
		o.setEnablePerm(enablePerm == null ? null : (MetaEnablePerm) enablePerm.clone());
		o.setVisiblePerm(visiblePerm == null ? null : (MetaVisiblePerm) visiblePerm.clone());
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaPerm();
	}
}
