/*
 * Reads and updates rows of the database table named after a table entity class, using the DB
 * manager of the mid context. The map form of findList builds an equality WHERE clause and
 * delegates to the string form, which runs a prepared query and turns the result into entities
 * through listOf. save writes back only the columns recorded in each entity's modifiedColumns,
 * keyed by one column, and then clears that record.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.dev.mid.MidContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表实体的查询和保存（直接对数据库表，表名即表实体的类名）。
 */
public class TableEntityManagerMid {
	/**
	 * Context whose DB manager is fetched again on each call.
	 */
	private final MidContext context;

	public TableEntityManagerMid(MidContext context) {
		this.context = context;
	}

	/** 满足 where 条件（可带 ? 参数）的行 */
	public <T extends AbstractTableEntity> List<T> findList(Class<T> cls, String where, Object... args) throws Throwable {
		// A null or blank where gives a bare select of the whole table.
		String sql = "select * from " + AbstractTableEntity.tableKey(cls) + (where == null || where.trim().isEmpty() ? "" : " where " + where);
		DataTable table = context.getContext().getDBManager().execPrepareQuery(sql, args);
		// Gives the result table the entity's table key before listOf builds entities from it.
		table.setKey(AbstractTableEntity.tableKey(cls));
		return AbstractTableEntity.listOf(cls, table);
	}

	/** 各列等于条件值的行 */
	public <T extends AbstractTableEntity> List<T> findList(Class<T> cls, Map<String, Object> conditions) throws Throwable {
		StringBuilder where = new StringBuilder();
		// Example: {PlantID=1, MaterialID=2} gives "PlantID=? and MaterialID=?" with args [1, 2].
		// keySet and values of the same map iterate in the same order, so each placeholder matches
		// its value. An empty map gives an empty clause, and so all rows.
		for (String column : conditions.keySet()) {
			where.append(where.length() == 0 ? "" : " and ").append(column).append("=?");
		}
		return findList(cls, where.toString(), conditions.values().toArray());
	}

	/** 把各表实体设过值的列按 keyColumn 更新回数据库 */
	public void save(Class<? extends AbstractTableEntity> cls, List<? extends AbstractTableEntity> entities, String keyColumn) throws Throwable {
		IDBManager dbManager = context.getContext().getDBManager();
		for (AbstractTableEntity entity : entities) {
			// Entities with nothing modified issue no statement.
			if (entity.modifiedColumns.isEmpty()) {
				continue;
			}
			StringBuilder sql = new StringBuilder("update ").append(AbstractTableEntity.tableKey(cls)).append(" set ");
			List<Object> args = new ArrayList<Object>();
			for (String column : entity.modifiedColumns) {
				// Example: with modified Qty and Price and keyColumn BillDtlID, this builds
				// "update T set Qty=?,Price=? where BillDtlID=?". The key value is appended last,
				// to match the final placeholder.
				sql.append(args.isEmpty() ? "" : ",").append(column).append("=?");
				args.add(entity.get(column));
			}
			sql.append(" where ").append(keyColumn).append("=?");
			args.add(entity.get(keyColumn));
			dbManager.execPrepareUpdate(sql.toString(), args);
			// Clears the record only after the update returns, so a second save does not resend
			// the columns. If the update throws, this entity keeps its record and later entities
			// are not saved.
			entity.modifiedColumns.clear();
		}
	}
}
