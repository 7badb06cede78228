package com.vellelia.yigo.meta.form.component.container;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaRootComponent;

/** A container whose root component (mostly a grid) shows the rows of a detail table of the current row. */
public class MetaSubDetail extends MetaRootComponent {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "SubDetail";

	@Override
	public String getTagName() {
		return TAG_NAME;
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
