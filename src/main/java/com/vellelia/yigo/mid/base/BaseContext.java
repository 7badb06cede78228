/*
 * Base of service contexts: it holds the VE and opens a connection on the default data source at
 * the first getDBManager call. commit and rollback act only if a connection was opened, and close
 * releases it unless the connection is shared.
 */
package com.vellelia.yigo.mid.base;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.dsn.DSNFactory;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

/**
 * 上下文的基础：运行环境，以及按需从缺省数据源取得的数据库连接（事务）。
 */
public abstract class BaseContext implements IServiceContext, IEvalContext {
	protected VE ve = null;

	protected IDBManager dbManager = null;

	// 与父上下文共用连接时，连接由父上下文关闭
	protected boolean sharedDBManager = false;

	public BaseContext(VE ve) {
		this.ve = ve;
	}

	public VE getVE() {
		return ve;
	}

	public Env getEnv() {
		return ve.getEnv();
	}

	public IDBManager getDBManager() throws Throwable {
		// A context that never touches the database never opens a connection.
		if (dbManager == null) {
			dbManager = newDBManager();
		}
		return dbManager;
	}

	/** 在缺省数据源上新开一个连接，由调用者提交和关闭 */
	public IDBManager newDBManager() throws Throwable {
		return (IDBManager) DSNFactory.getInstance().createDSN(ve, CoreSetting.getInstance().getDSNCollection().getDefaultDSN(), null);
	}

	@Override
	public void commit() throws Throwable {
		if (dbManager != null) {
			dbManager.commit();
		}
	}

	@Override
	public void rollback() throws Throwable {
		if (dbManager != null) {
			dbManager.rollback();
		}
	}

	@Override
	public void close() throws Throwable {
		// A shared connection is left for its owner to close. The finally block clears the field
		// even if close throws, so a later getDBManager opens a new connection.
		if (dbManager != null && !sharedDBManager) {
			try {
				dbManager.close();
			} finally {
				dbManager = null;
			}
		}
	}
}
