/*
 * Tracks failed logins per operator in a shared cache keyed by the operator ID as a decimal
 * string, and locks an account once its failure count reaches the configured threshold. When
 * persistence is switched on, lock state is also written to the Locked and LockDateTime columns of
 * SYS_Operator, and each lock or unlock change is recorded as a YBS_DataLog document. check
 * rejects a locked session with SessionException code 4, and autoUnlock clears a lock whose
 * duration has passed. log counts the failures, lock and unlock handle manual changes by an admin,
 * and updateAccountLockMap sweeps the whole cache. Threshold, duration and the persist flag are
 * plain fields that must be set before these methods run.
 */
package com.vellelia.yes.mid.session;

import com.vellelia.yes.common.util.DateUtil;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.rights.OperatorRightsUtil;
import com.vellelia.yigo.cache.CacheFactory;
import com.vellelia.yes.tools.cache.ICache;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.SessionException;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.SaveFilterMap;
import com.vellelia.yigo.tools.document.DocumentUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AccountLockoutInfoMap implements IAccountLockoutInfoMap {
	/**
	 * Each entry holds an operator's failure count and lock date; the constructor creates it once
	 * through the cache factory under ACCOUNT_LOCKOUT_CACHE.
	 */
	private ICache<IAccountLockoutInfo> accountLockMap = null;

	/**
	 * A value of 0 or less turns off check, autoUnlock and failure counting in log.
	 */
	private int lockThreshold = 0;
	/**
	 * Given in seconds and multiplied by 1000 to compare with millisecond times; 0 or less means a
	 * lock never expires by time.
	 */
	private int lockDuration = 0;
	/**
	 * Unboxed as a boolean by most methods, so it has to be set before check, autoUnlock, unlock,
	 * lock, autoLock or updateAccountLockMap runs.
	 */
	private Boolean userLockInfoIsPersist = null;

	public static final String ACCOUNT_LOCKOUT_CACHE = "Yes_Session_AccountLockout";

	public AccountLockoutInfoMap() {
		accountLockMap = CacheFactory.getInstance().createCache(ACCOUNT_LOCKOUT_CACHE);
	}

	@Override
	public void setUserLockInfoIsPersist(Boolean isPersist) {
		this.userLockInfoIsPersist = isPersist;
	}

	@Override
	public Boolean getUserLockInfoIsPersist() {
		return this.userLockInfoIsPersist;
	}

	@Override
	public void put(String key, IAccountLockoutInfo info) {
		this.accountLockMap.put(key, info);
	}

	@Override
	public IAccountLockoutInfo get(String key) {
		return this.accountLockMap.get(key);
	}
	
	@Override
	public void setAccountLockoutThreshold(int threshold) {
		this.lockThreshold = threshold;
	}

	@Override
	public int getAccountLockoutThreshold() {
		return this.lockThreshold;
	}

	@Override
	public void setAccountLockoutDuration(int duration) {
		this.lockDuration = duration;
	}

	@Override
	public void check(DefaultContext context, ISessionInfo sessionInfo) throws SessionException {
		if (this.lockThreshold <= 0) {
			return;
		}
		long operatorID = sessionInfo.getOperatorID();
		sessionInfo.getMode();

		// 从缓存中找用户信息
		IAccountLockoutInfo info = this.accountLockMap.get(String.valueOf(operatorID));
		// A cache entry settles the outcome on its own; the database is read only when the cache
		// has no entry for this operator.
		if (info != null) {
			if (info.getLogin_failed_count() < this.lockThreshold) {
				return;
			}
			// Example: with a duration of 300 the limit is 300000 ms, so an operator locked at
			// time T is still rejected at T+200s but allowed at T+300s.
			if (this.lockDuration > 0) {
				long now = DateUtil.getNowTime().getTime();
				long lockDate = info.getLockDate().getTime();
				long duration = this.lockDuration * 1000;
				if ((now - lockDate) >= duration) {
					return;
				}
			}
			// Error code 4 is used for every locked case, both from the cache and from the
			// database.
			throw new SessionException(
					4, 
					SessionException.formatMessage(
						context.getEnv(), 
						4,
						new Object[0]
					)
			);
		}
		
		// With persistence off, an operator that is not in the cache is treated as unlocked.
		if (!this.userLockInfoIsPersist) {
			return;
		}
		
		// 从员工表找用户信息
		Object[] params = new Object[] { operatorID };
		boolean isLocked = false;
		Date lockDateTime = null;
		try {
			String sql = "select LockDateTime,Locked from  SYS_Operator where OID = ?";
			DataTable dt = context.getDBManager().execPrepareQuery(sql, params);
			// If no SYS_Operator row matches the ID, the method returns without throwing.
			if (dt.size() > 0) {
				isLocked = dt.getBoolean("Locked");
				if (!isLocked) {
					return;
				}
				// With a duration set, a null LockDateTime lets the login through; without a
				// duration, a Locked row is rejected until someone unlocks it.
				if (this.lockDuration > 0) {
					long now = DateUtil.getNowTime().getTime();
					lockDateTime = dt.getDateTime("LockDateTime");
					if(lockDateTime != null){						
						long lockDate = lockDateTime.getTime();
						long duration = this.lockDuration * 1000;
						if ((now - lockDate) < duration) {
							throw new SessionException(
									4, 
									SessionException.formatMessage(
										context.getEnv(), 
										4,
										new Object[0]
									)
							);
						}
					}
					return;
				}
				throw new SessionException(
						4, 
						SessionException.formatMessage(
							context.getEnv(), 
							4,
							new Object[0]
						)
				);
			}
		} catch (Throwable e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	@Override
	public void autoUnlock(DefaultContext context, ISessionInfo sessionInfo) throws SessionException {
		// Mirrors check, but clears an expired lock instead of throwing.
		if (this.lockThreshold <= 0) {
			return;
		}
		
		long operatorID = sessionInfo.getOperatorID();
		int mode = sessionInfo.getMode();

		// 从缓存中找用户信息
		IAccountLockoutInfo info = this.accountLockMap.get(String.valueOf(operatorID));
		if (info != null) {
			if(info.getLogin_failed_count() < this.lockThreshold){
				return;
			}
			if(this.lockDuration > 0){
				// 此处判断用户自动解锁时间是否到期
				long now = DateUtil.getNowTime().getTime();
				long lockDate = info.getLockDate().getTime();
				long duration = this.lockDuration * 1000;
				if ((now - lockDate) >= duration) {
					// Delegates to the overload taking an ID, which drops the cache entry and,
					// when persisting, clears Locked; a session log entry for the unlock follows.
					this.autoUnlock(context, operatorID);
					SysSessionLog syslog = new SysSessionLog();
					syslog.logUnlock(context, operatorID, mode);
				}
			}
			// With no duration, a locked cache entry is left as it is.
			return;
		}
		
		if(!this.userLockInfoIsPersist){
			return;
		}
		// 从员工表用户信息
		Object[] params = new Object[]{operatorID};
		boolean isLocked = false;
		try {
			String sql = "select LockDateTime,Locked from  SYS_Operator where OID = ?";
			DataTable dt = context.getDBManager().execPrepareQuery(sql, params);
			if (dt.size() > 0) {
				isLocked = dt.getBoolean("Locked");
				if(!isLocked){
					return;
				}
				if(this.lockDuration > 0){
					// 此处判断用户自动解锁时间是否到期
					long now = DateUtil.getNowTime().getTime();
					Date lockDateTime = dt.getDateTime("LockDateTime");
					if(lockDateTime != null){						
						long lockDate = lockDateTime.getTime();
						long duration = this.lockDuration * 1000;
						// Same expiry rule as the cache branch, but based on the stored
						// LockDateTime; a null date leaves the row locked.
						if ((now - lockDate) >= duration) {
							this.autoUnlock(context, operatorID);
							SysSessionLog syslog = new SysSessionLog();
							syslog.logUnlock(context, operatorID, mode);
						}
					}
				}
			}
		} catch (Throwable e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * 记录登录结果，登录失败次数达到阈值时锁定用户
	 */
	@Override
	public int log(DefaultContext context, long operatorID, int mode, int operation) throws SessionException {
		// Returns the failure count only for operation 0, taken from the entry before it is
		// removed; every other path returns 0.
		int count = 0;
		String key = String.valueOf(operatorID);

		// 从缓存中找用户信息
		IAccountLockoutInfo info = this.accountLockMap.get(key);

		if (this.lockThreshold > 0) {
			switch (operation) {
			case 0:
				if (info != null) {
					count = info.getLogin_failed_count();
				}
				// Operation 0 resets the operator by dropping the cache entry, so the next failure
				// starts counting from 1 again.
				this.accountLockMap.remove(String.valueOf(operatorID));
				break;
			case 1:
				if (info == null) {
					info = new AccountLockoutInfo();
				}
				info.recordLoginFailed();
				// The incremented entry is put back into the cache under the same key before the
				// threshold test.
				this.accountLockMap.put(key, info);

				// The test is equality, so locking and the lock log happen once: with a threshold
				// of 3 the third failure locks, and a fourth raises the count to 4 without locking
				// again.
				if (info.getLogin_failed_count() == lockThreshold) {
					info.setLocked(true);
					info.setMode(mode);
					this.autoLock(context, operatorID, info);
					SysSessionLog syslog = new SysSessionLog();
					syslog.logLock(context, operatorID, mode);
				}
				break;
			default:
				break;
			}
		}

		return count;
	}

	/**
	 * 手工解锁用户
	 */
	@Override
	public boolean unlock(DefaultContext context, long operatorID) {
		boolean result = false;
		String key = String.valueOf(operatorID);
		// 从缓存中找用户信息
		if (this.accountLockMap.contains(key) || this.userLockInfoIsPersist) {
			result = true;
			this.accountLockMap.remove(key);
		}
		if (this.userLockInfoIsPersist) {
			IDBManager wDBManager = null;
			try {
				// A non-admin caller still clears the cache entry, but the SYS_Operator row is
				// left unchanged.
				if (!OperatorRightsUtil.isAdmin(context)) {
					return result;
				}
				// Locked is bound as the string "false", and "true" in the lock methods.
				Object[] params = new Object[] { "false", operatorID };
				wDBManager = context.newDBManager();
				wDBManager.execPrepareUpdate("update SYS_Operator set Locked = ? where OID = ?", params);

				String modiferType = "由管理员： 解锁";
				String newValue = SimpleStringFormat.format(StringTable.getString(context.getEnv(), "",
						"UserUnLocked"), new Object[0]);
				String oldValue = "锁定用户";
				// saveLockLog commits the audit record in its own context, before this connection
				// commits the Locked update.
				this.saveLockLog(context, operatorID, context.getUserID(), modiferType, oldValue, newValue);

				wDBManager.commit();
			} catch (Throwable e) {
				if (wDBManager != null) {
					try {
						wDBManager.rollback();
					} catch (SQLException e1) {
						throw new RuntimeException(e1.getMessage());
					}
				}
				throw new RuntimeException(e.getMessage());
			} finally {
				if (wDBManager != null) {
					try {
						wDBManager.close();
					} catch (SQLException e) {
						throw new RuntimeException(e.getMessage());
					}
				}
			}
		}
		return result;
	}

	/**
	 * 自动解锁用户
	 */
	@Override
	public boolean autoUnlock(DefaultContext context, long operatorID) {
		boolean result = false;
		String key = String.valueOf(operatorID);
		// 从缓存中找用户信息
		if (this.accountLockMap.contains(key) || this.userLockInfoIsPersist) {
			result = true;
			this.accountLockMap.remove(key);
		}
		
		if (this.userLockInfoIsPersist) {
			IDBManager wDBManager = null;
			try {
				Object[] params = new Object[] { "false", operatorID };
				wDBManager = context.newDBManager();
				wDBManager.execPrepareUpdate("update SYS_Operator set Locked = ? where OID = ?", params);

				String newValue = SimpleStringFormat.format(
						StringTable.getString(context.getEnv(), "", "UserUnLocked"), new Object[0]);
				String oldValue = "锁定用户";
				String modiferType = "自动锁定时间到期，自动解锁";
				this.saveLockLog(context, operatorID, operatorID, modiferType, oldValue, newValue);

				wDBManager.commit();
			} catch (Throwable e) {
				if (wDBManager != null) {
					try {
						wDBManager.rollback();
					} catch (SQLException e1) {
						throw new RuntimeException(e1.getMessage());
					}
				}
				throw new RuntimeException(e.getMessage());
			} finally {
				if (wDBManager != null) {
					try {
						wDBManager.close();
					} catch (SQLException e) {
						throw new RuntimeException(e.getMessage());
					}
				}
			}
		}
		return result;
	}

	/**
	 * 在给定的数据库连接上自动解锁用户（不提交）
	 */
	@Override
	public boolean autoUnlocks(DefaultContext context, IDBManager wDBManager, long operatorID) {
		// Runs on the caller's connection and neither commits nor closes it, so
		// updateAccountLockMap can commit several unlocks in one go; it returns true or throws.
		try {
			Object[] params = new Object[] { "false", operatorID };
			wDBManager.execPrepareUpdate("update SYS_Operator set Locked = ? where OID = ?", params);

			String newValue = SimpleStringFormat
					.format(StringTable.getString(context.getEnv(), "", "UserUnLocked"), new Object[0]);
			String oldValue = "锁定用户";
			String modiferType = "自动锁定时间到期，自动解锁";
			this.saveLockLog(context, operatorID, operatorID, modiferType, oldValue, newValue);
		} catch (Throwable e) {
			throw new RuntimeException(e.getMessage());
		}

		return true;
	}

	/**
	 * 手工锁定用户
	 */
	@Override
	public int lock(DefaultContext context, long operatorID) {
		// Every path returns 0, and the cache is not touched; the connection is opened before the
		// admin check and is closed in the finally block either way.
		if (this.userLockInfoIsPersist) {
			IDBManager wDBManager = null;
			try {
				wDBManager = context.newDBManager();
				if (!OperatorRightsUtil.isAdmin(context)) {
					return 0;
				}
				// Sets LockDateTime to now, so the duration checks in check and autoUnlock count
				// from this moment.
				Object[] params = new Object[] { "true", DateUtil.getNowTime(), operatorID };
				wDBManager.execPrepareUpdate("update SYS_Operator set Locked = ?, LockDateTime = ?  where OID = ?",
						params);

				String modiferType = "由管理员： 锁定";
				String oldValue = SimpleStringFormat.format(
						StringTable.getString(context.getEnv(), "", "UserUnLocked"), new Object[0]);
				String newValue = "锁定用户";
				this.saveLockLog(context, operatorID, context.getUserID(), modiferType, oldValue, newValue);

				wDBManager.commit();
			} catch (Throwable e) {
				if (wDBManager != null) {
					try {
						wDBManager.rollback();
					} catch (SQLException e1) {
						throw new RuntimeException(e1.getMessage());
					}
				}
				throw new RuntimeException(e.getMessage());
			} finally {
				if (wDBManager != null) {
					try {
						wDBManager.close();
					} catch (SQLException e) {
						throw new RuntimeException(e.getMessage());
					}
				}
			}
		}
		return 0;
	}

	/**
	 * 自动锁定用户
	 */
	public void autoLock(DefaultContext context, long operatorID, IAccountLockoutInfo info) {
		String key = String.valueOf(operatorID);
		// The cache entry is stored before the persist test, so the lock holds in memory even with
		// persistence off.
		this.put(key, info);

		if (this.userLockInfoIsPersist) {
			IDBManager wDBManager = null;
			try {
				wDBManager = context.newDBManager();
				Object[] params = new Object[] { "true", DateUtil.getNowTime(), operatorID };
				wDBManager.execPrepareUpdate("update SYS_Operator set Locked = ?, LockDateTime = ?  where OID = ?",
						params);

				// The recorded reason includes the current threshold.
				String modiferType = "密码输错超过" + this.lockThreshold + "次，系统自动锁定";
				String oldValue = SimpleStringFormat.format(
						StringTable.getString(context.getEnv(), "", "UserUnLocked"), new Object[0]);
				String newValue = "锁定用户";
				this.saveLockLog(context, operatorID, operatorID, modiferType, oldValue, newValue);

				wDBManager.commit();
			} catch (Throwable e) {
				if (wDBManager != null) {
					try {
						wDBManager.rollback();
					} catch (SQLException e1) {
						throw new RuntimeException(e1.getMessage());
					}
				}
				throw new RuntimeException(e.getMessage());
			} finally {
				if (wDBManager != null) {
					try {
						wDBManager.close();
					} catch (SQLException e) {
						throw new RuntimeException(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Builds a new YBS_DataLog document with one head row and one detail row describing the change
	 * to the Operator form's Locked column, then saves it in its own context.
	 */
	private static void saveLockLog(DefaultContext context, long opeartorID, long logOperatorID, String modiferType,
			String oldValue, String newValue) throws Throwable {
		String formKey = "YBS_DataLog";

		IMetaFactory metaFactory = MetaFactory.getGlobalInstance();

		MetaDataObject dataObj = metaFactory.getMetaForm(formKey).getDataSource().getDataObject();

		Document doc = DocumentUtil.newDocument(formKey, metaFactory);
		doc.setNew();

		DataTable headTable = doc.get("YBS_DataLogHead");
		DataTable detailTable = doc.get("YBS_DataLogDetail");

		MetaForm frm = metaFactory.getMetaForm("Operator");
		MetaDataObject metaDataObject = metaFactory.getDataObject("Operator");

		int nRow = -1;
		// The head row's OID is also its SOID, and the detail row's SOID is set to the same value,
		// which ties the two rows together.
		Long hOid = context.applyNewOID();
		nRow = headTable.append();
		headTable.setObject(nRow, "OID", hOid);
		headTable.setObject(nRow, "SOID", hOid);
		headTable.setObject(nRow, "FormKey", "Operator");
		headTable.setObject(nRow, "FormCaption", frm.getCaption());
		headTable.setObject(nRow, "OptKey", "LockedOpt");
		headTable.setObject(nRow, "DataObjKey", metaDataObject.getKey());
		headTable.setObject(nRow, "DataObjName", metaDataObject.getCaption());
		headTable.setObject(nRow, "ModifyType", modiferType);
		headTable.setObject(nRow, "FormType", "Dict");
		headTable.setObject(nRow, "LogTime", DateUtil.getNowTime());
		headTable.setObject(nRow, "OperID", logOperatorID);
		headTable.setObject(nRow, "DocID", opeartorID);
		headTable.setObject(nRow, "OptName", "锁定/解锁");
		// Host name and IP come from NetworkUtil for the machine running this code.
		headTable.setObject(nRow, "HostName", NetworkUtil.getHost());
		headTable.setObject(nRow, "IpAddr", NetworkUtil.getIp());

		Long oid = context.applyNewOID();
		int index = detailTable.append();
		detailTable.setObject(index, "OID", oid);
		detailTable.setObject(index, "SOID", hOid);
		detailTable.setObject(index, "TableKey", metaDataObject.getMainTableKey());
		detailTable.setObject(index, "TableName", metaDataObject.getMainTable().getCaption());
		detailTable.setObject(index, "ColumnKey", "Locked");
		detailTable.setObject(index, "ColumnName", "锁定");
		detailTable.setObject(index, "DataOID", opeartorID);
		detailTable.setObject(index, "OptType", modiferType);
		detailTable.setObject(index, "OldValue", oldValue);
		detailTable.setObject(index, "NewValue", newValue);
		detailTable.setObject(index, "OldValueDisplay", oldValue);
		detailTable.setObject(index, "NewValueDisplay", newValue);

		// 通过反射调用 SaveData 保存日志单据
		Class<?> clazz = Class.forName("com.vellelia.yigo.mid.document.SaveData");
		Constructor<?> constructor = clazz.getDeclaredConstructor(MetaDataObject.class, SaveFilterMap.class,
				Document.class);
		Object saveData = constructor.newInstance(dataObj, null, doc);

		Method method = clazz.getMethod("save", DefaultContext.class);

		// A separate context on the same VE lets the log save commit or roll back on its own,
		// apart from any connection the caller holds.
		DefaultContext subContext = new DefaultContext(context.getVE());
		try {
			method.invoke(saveData, subContext);
			subContext.commit();
		} catch (Exception e) {
			subContext.rollback();
			// Any save failure is rethrown after the rollback; the callers wrap it in a
			// RuntimeException.
			throw e;
		} finally {
			subContext.close();
		}
	}

	@Override
	public Set<String> getKeys() {
		return this.accountLockMap.getKeys();
	}

	@Override
	public Map<String, IAccountLockoutInfo> updateAccountLockMap(DefaultContext context) {
		Map<String, IAccountLockoutInfo> map = new HashMap<String, IAccountLockoutInfo>();
		Set<String> keys = this.accountLockMap.getKeys();
		// A null key set gives an empty map and no database work.
		if (keys == null) {
			return map;
		}
		if (this.userLockInfoIsPersist) {
			IDBManager wDBManager = null;
			try {
				wDBManager = context.newDBManager();
				for (String key : keys) {
					IAccountLockoutInfo info = this.accountLockMap.get(key);
					if (info == null) {
						continue;
					}
					// Entries below the threshold are not locked and are skipped in both passes.
					if (info.getLogin_failed_count() < this.lockThreshold) {
						continue;
					}
					if (this.lockDuration > 0) {
						// 此处判断用户自动解锁时间是否到期
						long now = DateUtil.getNowTime().getTime();
						long lockDate = info.getLockDate().getTime();
						long duration = this.lockDuration * 1000;
						if ((now - lockDate) < duration) {
							continue;
						}
						// Takes the text before the last underscore as the operator ID; keys with
						// no underscore, or with one only at index 0, are skipped.
						int index = key.lastIndexOf("_");
						if (index <= 0) {
							continue;
						}
						String operatorID = key.substring(0, index);
						this.autoUnlocks(context, wDBManager, Integer.valueOf(operatorID));
					}
				}
				// A single commit covers every unlock made in the loop; on failure the exception
				// is wrapped and the connection is closed without a rollback.
				wDBManager.commit();
			} catch (Throwable e) {
				throw new RuntimeException(e.getMessage());
			} finally {
				if (wDBManager != null) {
					try {
						wDBManager.close();
					} catch (SQLException e) {
						throw new RuntimeException(e.getMessage());
					}
				}
			}
		}
		for (String key : keys) {
			IAccountLockoutInfo info = this.accountLockMap.get(key);
			if (info == null) {
				continue;
			}
			// Example: with a threshold of 3 and a duration of 60, an entry with 3 failures locked
			// 90s ago is removed, one locked 30s ago is returned, and one with 2 failures is
			// ignored.
			if (info.getLogin_failed_count() >= this.lockThreshold) {
				if (this.lockDuration > 0) {
					long now = DateUtil.getNowTime().getTime();
					long lockDate = info.getLockDate().getTime();
					long duration = this.lockDuration * 1000;
					if ((now - lockDate) >= duration) {
						this.accountLockMap.remove(key);
					} else {
						map.put(key, info);
					}
				} else {
					// With no duration, every locked entry stays in the cache and is returned.
					map.put(key, info);
				}
			}
		}
		return map;
	}
}
