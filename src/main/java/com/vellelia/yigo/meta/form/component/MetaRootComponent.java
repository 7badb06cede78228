/*
 * Keeps at most one child component in root and exposes it through the container methods that
 * MetaComponent defines with no children. While parsing, any tag MetaComponentFactory recognizes
 * becomes the root, and a second such tag replaces the first.
 */
package com.vellelia.yigo.meta.form.component;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;

import java.util.LinkedList;

/** A component that holds one root component (its child component element), e.g. Block and SubDetail. */
public abstract class MetaRootComponent extends MetaComponent {

	private static final long serialVersionUID = 1L;

	protected MetaComponent root = null;

	public MetaComponent getRoot() {
		return root;
	}

	public void setRoot(MetaComponent root) {
		this.root = root;
	}

	@Override
	public int getComponentCount() {
		return root == null ? 0 : 1;
	}

	@Override
	public MetaComponent getComponent(int index) {
		// The index is ignored: any index, even 3, returns root, so callers must stay below
		// getComponentCount.
		return root;
	}

	@Override
	public boolean receiveFocus() {
		return false;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		// root goes after the common children, so MetaComponent.doPostProcess handles it last.
		addAll(list, root);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		MetaComponent c = MetaComponentFactory.create(tagName);
		if (c != null) {
			root = c;
			return c;
		}
		return super.createChildMetaObject(env, doc, node, tagName, flag, runType);
	}
}
