package com.vellelia.yigo.meta.form.component.container;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;

import java.util.LinkedList;

/** A container whose root component (mostly a grid) shows the rows of a detail table of the current row. */
public class MetaSubDetail extends MetaComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "SubDetail";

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

	/** Marks the components inside as lying in a SubDetail. */
	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		mark(root);
		super.doPostProcess(flag, callback);
	}

	private static void mark(MetaComponent c) {
		if (c == null) {
			return;
		}
		c.setSubDetail(true);
		for (int i = 0, n = c.getComponentCount(); i < n; i++) {
			mark(c.getComponent(i));
		}
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaSubDetail();
	}
}
