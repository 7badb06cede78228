/*
 * Holds at most one MetaRelationProxy under the SecurityFilter tag. While a file is read,
 * createChildMetaObject builds the proxy for a RelationProxy child tag and hands it back to be
 * filled. getChildMetaObjects lists the proxy, and clone copies it deeply.
 */
package com.vellelia.yigo.meta.path;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

/**
 * The security filter of a solution or project: the relation proxy that checks every loaded document.
 */
public class MetaSecurityFilter extends AbstractMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "SecurityFilter";

	/**
	 * Null until a RelationProxy tag is read or the proxy is set.
	 */
	private MetaRelationProxy relationproxy = null;

	public MetaRelationProxy getRelationproxy() {
		return relationproxy;
	}

	public void setRelationproxy(MetaRelationProxy relationproxy) {
		this.relationproxy = relationproxy;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, relationproxy);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName,
			Object flag, int runType) throws MetaException {
		if (MetaRelationProxy.TAG_NAME.equals(tagName)) {
			// A second RelationProxy tag replaces the first, and the earlier proxy is dropped.
			relationproxy = new MetaRelationProxy();
			return relationproxy;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaSecurityFilter o = new MetaSecurityFilter();
		// A null proxy stays null in the copy.
		o.setRelationproxy(relationproxy == null ? null : (MetaRelationProxy) relationproxy.clone());
		return o;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSecurityFilter();
	}
}
