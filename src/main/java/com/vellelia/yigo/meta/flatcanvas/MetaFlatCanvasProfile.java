/*
 * The profile of one flat canvas resource, written as a FlatCanvas element, which carries the
 * paper set for it.
 */
package com.vellelia.yigo.meta.flatcanvas;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.MetaResourceProfile;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;

public class MetaFlatCanvasProfile extends MetaResourceProfile {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FlatCanvas";

	/**
	 * Stays null until setMetaPaper is called; nothing here reads the paper.
	 */
	private MetaFCPaper metaPaper = null;

	public MetaFCPaper getMetaPaper() {
		return metaPaper;
	}

	public void setMetaPaper(MetaFCPaper metaPaper) {
		this.metaPaper = metaPaper;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFlatCanvasProfile();
	}
}
