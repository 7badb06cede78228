/*
 * Supplies EntityAction's context, and the document, environment and meta table, from the viewer
 * passed to setViewer. Every getter reads through that viewer, so setViewer must be called first.
 */
package com.vellelia.yigo.eap.common.ui;

import com.vellelia.myerp.billmeta.BillMetaLinkedTable;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.myerp.dev.ui.IViewer;
import com.vellelia.yigo.eap.EntityAction;

/**
 * 界面公式类的基类：在一个界面（IViewer）上执行，单据和环境取自界面。
 */
public abstract class EntityViewerAction extends EntityAction {
	private IViewer viewer;

	public void setViewer(IViewer viewer) {
		this.viewer = viewer;
	}

	public IViewer getViewer() {
		return viewer;
	}

	public IDocument getDocument() throws Throwable {
		return viewer.getDocument();
	}

	public IEnv getEnv() throws Throwable {
		return viewer.getEnv();
	}

	public BillMetaLinkedTable getBillMetaLinkedTable() throws Throwable {
		return getDocument().getMetaTable();
	}

	@Override
	protected MidContext entityContext() throws Throwable {
		// The viewer's environment is cast to MidContext, so the entity helpers throw
		// ClassCastException on a viewer whose environment is of another type.
		return (MidContext) viewer.getEnv();
	}
}
