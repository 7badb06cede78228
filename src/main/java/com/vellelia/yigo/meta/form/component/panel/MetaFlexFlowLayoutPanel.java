/*
 * A MetaPanel fixed to the tag FlexFlowLayoutPanel; newInstance keeps that tag by building another
 * instance of this class.
 */
package com.vellelia.yigo.meta.form.component.panel;

import com.vellelia.yigo.meta.base.AbstractMetaObject;

public class MetaFlexFlowLayoutPanel extends MetaPanel {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FlexFlowLayoutPanel";

	public MetaFlexFlowLayoutPanel() {
		super(TAG_NAME);
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFlexFlowLayoutPanel();
	}
}
