package com.vellelia.yigo.meta.form;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;

import java.util.LinkedList;

/** A block of the form body: one root component (usually a panel) holding the rest. */
public class MetaBlock extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "Block";

	private MetaComponent root = null;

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
		return root;
	}

	@Override
	public boolean receiveFocus() {
		return false;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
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

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaBlock();
	}
}
