/*
 * Backs OID and sequence allocation with reserve, which serializes callers per key, uses its own
 * connection on the default data source, raises the seed and commits.
 */
package com.vellelia.yes.mid.oid.impl;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.dsn.DSNFactory;
import com.vellelia.yes.mid.oid.OIDAllocatorFactory;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.mid.oid.IOIDAllocator;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.HashMap;

/**
 * 在缺省数据源的种子表 SYS_OIDSeed(SeedKey, SeedValue) 上分配 OID 与序号。种子在自己的连接上取用并立即提交，
 * 调用者的事务回滚也不会重复发号；OID 每次预取一段，序号逐个取。
 */
public class MidOIDAllocatorFactory extends OIDAllocatorFactory {
	private static final String OID_KEY = "OID";
	private static final int OID_BLOCK = 100;

	private final IOIDAllocator allocator = new IOIDAllocator() {
		private long next = 0;
		private long limit = 0;

		@Override
		public synchronized long applyNewOID() throws Throwable {
			// Example: the first call reserves up to 100, sets next to 0 and returns 1. Later
			// calls return 2 through 100, and then the block 101 to 200 is reserved.
			if (next >= limit) {
				limit = reserve(OID_KEY, OID_BLOCK);
				next = limit - OID_BLOCK;
			}
			return ++next;
		}

		@Override
		public int applyNewSequenceID(String dataObjectKey, String noPrefix, String formKey) throws Throwable {
			// Each data object and number prefix has its own seed, for example SEQ:Order:A; a null
			// prefix shares the key of an empty one.
			return (int) reserve("SEQ:" + dataObjectKey + ":" + (noPrefix == null ? "" : noPrefix), 1);
		}
	};

	/**
	 * One lock object per seed key, so different keys are reserved concurrently while the same key
	 * is serialized within this process.
	 */
	private final HashMap<String, Object> locks = new HashMap<String, Object>();

	private boolean tableReady = false;

	@Override
	public IOIDAllocator getAllocator() throws Throwable {
		return allocator;
	}

	/** 种子加 count，返回加后的值 */
	private long reserve(String key, int count) throws Throwable {
		Object lock;
		synchronized (locks) {
			lock = locks.get(key);
			if (lock == null) {
				lock = new Object();
				locks.put(key, lock);
			}
		}
		synchronized (lock) {
			IDBManager dbManager = (IDBManager) DSNFactory.getInstance().createDSN(null, CoreSetting.getInstance().getDSNCollection().getDefaultDSN(), null);
			try {
				ensureTable(dbManager);
				// The select with for update also locks the seed row in the database until the
				// commit.
				DataTable dt = dbManager.execPrepareQuery("select SeedValue from SYS_OIDSeed where SeedKey=? for update", key);
				long value;
				if (dt.first()) {
					value = dt.getLong(0) + count;
					dbManager.execPrepareUpdate("update SYS_OIDSeed set SeedValue=? where SeedKey=?", value, key);
				} else {
					// A missing seed starts from zero, so the first reservation returns count
					// itself.
					value = count;
					dbManager.execPrepareUpdate("insert into SYS_OIDSeed (SeedKey, SeedValue) values (?, ?)", key, value);
				}
				dbManager.commit();
				return value;
			} finally {
				dbManager.close();
			}
		}
	}

	private synchronized void ensureTable(IDBManager dbManager) throws Throwable {
		if (!tableReady) {
			dbManager.execPrepareUpdate("create table if not exists SYS_OIDSeed (SeedKey varchar(255) not null primary key, SeedValue bigint not null)");
			dbManager.commit();
			tableReady = true;
		}
	}
}
