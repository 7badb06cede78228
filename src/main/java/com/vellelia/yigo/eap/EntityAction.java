/*
 * Gives middle-tier actions and viewer formula classes one set of entity helpers, all of which go
 * through entityContext. Bill lookup, creation, saving and cloning hand off to
 * AbstractBillEntity's static methods, and row lookups build a new TableEntityManagerMid on each
 * call. Subclasses decide where the context comes from, so every helper works on the document and
 * database that the subclass exposes.
 */
package com.vellelia.yigo.eap;

import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.yigo.entity.AbstractBillEntity;
import com.vellelia.yigo.entity.AbstractTableEntity;
import com.vellelia.yigo.entity.IEntityCallback;
import com.vellelia.yigo.entity.TableEntityManagerMid;

import java.util.List;
import java.util.Map;

/**
 * 中间层动作和界面公式类的共同基类：按实体类查找、新建、复制和保存单据与表行。
 */
public abstract class EntityAction {
	/** 实体读写所用的上下文 */
	protected abstract MidContext entityContext() throws Throwable;

	/** 按单据ID载入单据，不存在时为 null */
	public <T extends AbstractBillEntity> T find(Class<T> cls, int id) throws Throwable {
		return AbstractBillEntity.load(entityContext(), cls, id);
	}

	/** 按各表的条件载入单据（见 AbstractBillEntity.load） */
	public <T extends AbstractBillEntity> T find(Class<T> cls, String[] filters) throws Throwable {
		return AbstractBillEntity.load(entityContext(), cls, filters);
	}

	/** 满足条件的第一行，没有时为 null */
	public <T extends AbstractTableEntity> T find(Class<T> cls, Map<String, Object> conditions) throws Throwable {
		List<T> list = findList(cls, conditions);
		// When the list is non-null, element 0 always exists, because findList turns an empty
		// result into null.
		return list == null ? null : list.get(0);
	}

	/** 各列等于条件值的行，没有时为 null（调用方以 null 判断无数据） */
	public <T extends AbstractTableEntity> List<T> findList(Class<T> cls, Map<String, Object> conditions) throws Throwable {
		List<T> list = new TableEntityManagerMid(entityContext()).findList(cls, conditions);
		return list.isEmpty() ? null : list;
	}

	/** 满足 where 条件的行，没有时为 null */
	public <T extends AbstractTableEntity> List<T> findList(Class<T> cls, String where) throws Throwable {
		List<T> list = new TableEntityManagerMid(entityContext()).findList(cls, where);
		return list.isEmpty() ? null : list;
	}

	public <T extends AbstractBillEntity> T findByCode(Class<T> cls, String code) throws Throwable {
		// Returns null when no main-table row has the code; when the code is found, the whole bill
		// is loaded by its OID.
		return AbstractBillEntity.loadByCode(entityContext(), cls, code);
	}

	public <T extends AbstractBillEntity> T newBillEntity(Class<T> cls) throws Throwable {
		return AbstractBillEntity.newBill(entityContext(), cls);
	}

	public void save(AbstractBillEntity entity) throws Throwable {
		AbstractBillEntity.save(entityContext(), entity);
	}

	/** 以 formula 为保存公式保存单据 */
	public void save(AbstractBillEntity entity, String formula) throws Throwable {
		AbstractBillEntity.save(entityContext(), entity, formula);
	}

	public <T extends AbstractBillEntity> T cloneBill(T entity, IEntityCallback callback) throws Throwable {
		// The callback receives the copy before it is returned, so its changes land on the new
		// bill. The copy is not saved here.
		return AbstractBillEntity.cloneBill(entity, callback);
	}
}
