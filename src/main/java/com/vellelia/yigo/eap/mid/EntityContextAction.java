/*
 * Supplies EntityAction's context and the current document from the MidContext passed to
 * setMidContext, which must be called before getDocument or any entity helper.
 */
package com.vellelia.yigo.eap.mid;

import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.yigo.eap.EntityAction;

/**
 * 中间层动作的基类：在中间层上下文（当前单据）中执行，由 ViewerTool.callMidMethod 等按类名创建。
 */
public abstract class EntityContextAction extends EntityAction {
	private MidContext midContext;

	public void setMidContext(MidContext midContext) {
		this.midContext = midContext;
	}

	public MidContext getMidContext() {
		return midContext;
	}

	public IDocument getDocument() throws Throwable {
		return midContext.getDocument();
	}

	@Override
	protected MidContext entityContext() {
		return midContext;
	}
}
