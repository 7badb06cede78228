/*
 * Wraps a platform DefaultContext so mid-tier code sees the current bill as an IDocument and the
 * context itself as an IEnv. SQL updates and queries pass straight to the context's database
 * manager, and query results come back as BKRowSet.
 */
package com.vellelia.myerp.dev.mid;

import com.vellelia.myerp.common.rowset.BKRowSet;
import com.vellelia.myerp.dev.common.BillDocument;
import com.vellelia.myerp.dev.common.IDocument;
import com.vellelia.myerp.dev.common.IEnv;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.DBType;

/**
 * 中间层上下文：平台上下文（DefaultContext）的包装，给出当前单据、环境和数据库访问。
 */
public class MidContext implements IEnv {
	private final DefaultContext context;

	private IDocument document;

	public MidContext(DefaultContext context) {
		this.context = context;
	}

	public DefaultContext getContext() {
		return context;
	}

	/** 上下文的当前单据 */
	public IDocument getDocument() {
		// The check is by identity, so a BillDocument is rebuilt only when the context holds a
		// different Document object. A null context document yields null.
		if (document == null || document.getDocument() != context.getDocument()) {
			document = context.getDocument() == null ? null : new BillDocument(context.getDocument());
		}
		return document;
	}

	public IEnv getEnv() {
		return this;
	}

	@Override
	public int getOperatorID() {
		return (int) context.getUserID();
	}

	@Override
	public int getDBType() throws Throwable {
		int type = context.getDBManager().getDBType();
		// Oracle, OceanBase in Oracle mode and DM all report 1.
		return type == DBType.ORACLE || type == DBType.OCEANBASE_ORACLE || type == DBType.DM ? 1 : 0;
	}

	@Override
	public int getClusterID() {
		return (int) context.getClusterid();
	}

	public void executeUpdate(String sql) throws Throwable {
		context.getDBManager().execPrepareUpdate(sql);
	}

	public void executePrepareUpdate(String sql, Object[] paras) throws Throwable {
		context.getDBManager().execPrepareUpdate(sql, paras);
	}

	public BKRowSet getResultSet(String sql) throws Throwable {
		return new BKRowSet(context.getDBManager().execQuery(sql), null);
	}
}
