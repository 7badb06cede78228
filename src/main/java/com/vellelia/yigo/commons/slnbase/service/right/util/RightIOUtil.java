/*
 * Saves the rights edited on a rights-setting document for either a role or an operator. Save
 * first builds a RightSaveVO from the context document and the rights already cached for that
 * target. It then writes entry, form operation, form field and dictionary data rights in that
 * order. Each writer deletes the target's old rows, inserts the new ones as one multi-row prepared
 * INSERT, and clears the matching rights-cache entry. The document must hold a YES_RS_RightsSet
 * head table.
 */
package com.vellelia.yigo.commons.slnbase.service.right.util;

import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.rights.cache.IRightsCache;
import com.vellelia.yes.mid.rights.cache.RightsCacheFactory;
import com.vellelia.yigo.commons.slnbase.service.right.enums.TargetType;
import com.vellelia.yigo.commons.slnbase.service.right.struct.DictRight;
import com.vellelia.yigo.commons.slnbase.service.right.struct.EntryRight;
import com.vellelia.yigo.commons.slnbase.service.right.struct.FormRight;
import com.vellelia.yigo.commons.slnbase.service.right.struct.RightSaveVO;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.rights.EntryRights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RightIOUtil {

	/**
	 * The VO's role and operator IDs, not the raw arguments, decide which target the writers use,
	 * because buildRightIO may reset the role ID to -1.
	 */
	public static void Save(DefaultContext ctx, Long roleID, Long operatorID, String viewId) throws Throwable {
		RightSaveVO rightVO = buildRightIO(ctx, roleID, operatorID);

		saveEntry(ctx, rightVO.getEntryRight(), rightVO.getOperatorId(), rightVO.getRoleId());
		saveFormOptRight(ctx, rightVO.getFormRights(), rightVO.getOperatorId(), rightVO.getRoleId());
		saveFormFieldRight(ctx, rightVO.getFormRights(), rightVO.getOperatorId(), rightVO.getRoleId());
		saveDictDataRight(ctx, rightVO.getDictRights(), rightVO.getOperatorId(), rightVO.getRoleId());

		// The view-level cache is cleared only after every table write has run, so the view is
		// rebuilt from the new rows.
		RightCacheUtil.clearCacheByViewId(ctx.getVE().getClientID(), viewId);
	}

	/**
	 * A roleID above zero selects the role target. Otherwise a positive operatorID selects the
	 * operator and the VO's role ID is set to -1, so the writers, which test roleID > -1 first,
	 * take the operator branch. Example: roleID 0 and operatorID 12 give OPERATOR, relatedId 12
	 * and VO roleId -1.
	 */
	private static RightSaveVO buildRightIO(DefaultContext ctx, Long roleID, Long operatorID) {
		RightSaveVO rightIO = new RightSaveVO();
		rightIO.setOperatorId(operatorID);
		rightIO.setRoleId(roleID);
		Long relatedId = -1L;
		TargetType targetType = null;
		if (roleID > 0) {
			targetType = TargetType.ROLE;
			relatedId = roleID;
		} else if (operatorID > 0) {
			targetType = TargetType.OPERATOR;
			relatedId = operatorID;
			rightIO.setRoleId(-1L);
		}

		Document document = ctx.getDocument();
		DataTable head = document.get("YES_RS_RightsSet");
		String formKey = head.getString("FormKey");
		String itemKey = head.getString("ItemKey");

		// build EntryRight
		DataTable entryRightDT = document.get("YES_RS_EntryRights");
		EntryRight entryRight = new EntryRight();
		// All_Entry equal to 1 asks for every entry; any other value leaves only rows with
		// select_E equal to 1 to be saved.
		entryRight.setHasAllEntry(head.getInt("All_Entry") == 1);
		entryRight.setEntryList(new ArrayList<EntryRight.Entry>());
		// If the entry table is absent the entry list stays empty, so saveEntry writes no
		// per-entry rows.
		if (entryRightDT != null) {
			entryRightDT.beforeFirst();
			while (entryRightDT.next()) {
				EntryRight.Entry entry = new EntryRight.Entry();
				entry.setEntryKey(entryRightDT.getString("EntryKey"));
				entry.setEntryName(entryRightDT.getString("EntryName"));
				entry.setId(entryRightDT.getLong("OID"));
				entry.setPid(entryRightDT.getLong("ParentID"));
				entry.setSelectE(entryRightDT.getInt("select_E") == 1);

				entryRight.getEntryList().add(entry);
			}
		}
		
		rightIO.setEntryRight(entryRight);
		
		// These maps hold the target's existing rights keyed by form key and item key. The form or
		// dictionary open on the document is built from the document only when its key is not
		// already in the map.
		Map<String,DictRight> dictRights = RightCacheUtil.getDictRights(ctx, targetType, relatedId);
		Map<String,FormRight> formRights = RightCacheUtil.getFormRights(ctx, targetType, relatedId);
		if (StringUtils.isNotEmpty(formKey) && !formRights.containsKey(formKey)) {
			// 当前表单还没有权限，加入权限
			formRights.put(formKey, RightUtil.buildFormRightByDoc(document));
		}
		if (StringUtils.isNotEmpty(itemKey) && !dictRights.containsKey(itemKey)) {
			DictRight dictRight = RightUtil.buildDictRightByDoc(document);
			dictRights.put(itemKey, dictRight);
		}
		
		// The writers receive lists in the maps' iteration order, and each writer processes them
		// one form or dictionary at a time.
		rightIO.setDictRights(new ArrayList<DictRight>(dictRights.values()));
		rightIO.setFormRights(new ArrayList<FormRight>(formRights.values()));
		
		return rightIO;
	}

	// 按角色还是按操作员保存入口权限
	private static void saveEntry(DefaultContext ctx, EntryRight entryRight, Long operatorID, Long roleID)
			throws Throwable {
		// Entry rights are replaced wholesale: every row for the target is deleted, then one row
		// is inserted per selected entry, or a single "*" row.
		String dSql = "";
		String iSql = "";
		long relatedID = -1;
		IRightsCache rightsCache = null;

		if (roleID > -1) // 按角色
		{
			relatedID = roleID;
			rightsCache = RightsCacheFactory.getInstance().createRoleRightsCache();

			dSql = "DELETE FROM SYS_RoleEntryRights where RoleID=?";
			iSql = "INSERT INTO SYS_RoleEntryRights (EntryKey,RoleID) VALUES ";
		} else if (operatorID > -1) // 按操作员
		{
			relatedID = operatorID;
			rightsCache = RightsCacheFactory.getInstance().createOperatorRightsCache();

			dSql = "DELETE FROM SYS_OperatorEntryRights where OperatorID=?";
			iSql = "INSERT INTO SYS_OperatorEntryRights (EntryKey,OperatorID) VALUES ";
		}

		// The delete runs even if nothing will be inserted, so a target with no selected entries
		// ends with no entry rows.
		ctx.getDBManager().execPrepareUpdate(dSql, relatedID);
		
		StringBuffer updateSqlbf = new StringBuffer(iSql);
		List<Object> args = new ArrayList<Object>();
		// These are the rights of the user performing the save. A "*" row is written only if the
		// editor asked for all entries and this user holds all entry rights; otherwise the
		// selected entries are saved individually.
		EntryRights currentER = RightsProviderFactory.getInstance().newRightsProvider(ctx).getEntryRights();
		if (entryRight.isHasAllEntry() && currentER.hasAllRights()) {
			updateSqlbf.append("(?,?),");
			args.add("*");
			args.add(relatedID);
		} else {
			List<EntryRight.Entry> entries = entryRight.getEntryList();
			if(entries != null) {
				for (EntryRight.Entry entry : entries) {
					if (entry.isSelectE()) {
						updateSqlbf.append("(?,?),");
						args.add(entry.getEntryKey());
						args.add(relatedID);						
					}
				}
			}
		}

		if (args.size() > 0) {
			// The last character of the buffer is the trailing comma. Example: two selected
			// entries give "VALUES (?,?),(?,?)" with args [k1, id, k2, id].
			ctx.getDBManager().execPrepareUpdate(updateSqlbf.substring(0, updateSqlbf.length() - 1), args);
		}
		
		// The cache is cleared after the write so the next lookup reloads this target's entry
		// rights from the table.
		rightsCache.clearEntryRights(relatedID);
	}

	/**
	 * Rewrites field rights form by form. Only fields that are hidden or read-only get a row; a
	 * field that is both visible and editable gets none.
	 */
	private static void saveFormFieldRight(DefaultContext ctx, List<FormRight> formRights, Long operatorID, Long roleID)
			throws Throwable {
		String dSql = "";
		String iSql = "";
		long relatedID = -1;
		IRightsCache rightsCache = null;

		if (roleID > -1) // 按角色
		{
			relatedID = roleID;
			dSql = "DELETE FROM SYS_RoleFieldRights where RoleID=? AND FormKey=?";
			iSql = "INSERT INTO SYS_RoleFieldRights (FormKey,FieldKey,Visible,Enable,RoleID) VALUES ";
			rightsCache = RightsCacheFactory.getInstance().createRoleRightsCache();
		} else if (operatorID > -1) // 按操作员
		{
			relatedID = operatorID;
			dSql = "DELETE FROM SYS_OperatorFieldRights where OperatorID=? AND FormKey=?";
			iSql = "INSERT INTO SYS_OperatorFieldRights (FormKey,FieldKey,Visible,Enable,OperatorID) VALUES ";
			rightsCache = RightsCacheFactory.getInstance().createOperatorRightsCache();
		}

		StringBuffer updateSqlbf = new StringBuffer();
		List<Object> args = new ArrayList<Object>();

		for (FormRight formRight : formRights) {
			String formKey;
			List<FormRight.Field> fields;

			// The buffer and args are reset for each form, because each form gets its own delete
			// and its own INSERT statement.
			args.clear();
			updateSqlbf.setLength(0);
			updateSqlbf.append(iSql);
			formKey = formRight.getFormKey();
			// The delete is scoped to this form key, so rows for forms not in formRights are left
			// untouched.
			ctx.getDBManager().execPrepareUpdate(dSql, relatedID, formKey);

			fields = formRight.getField();
			for (FormRight.Field field : fields) {
			    //可见且可编辑的字段不保存，只保存不可见或不可编辑的字段
				if(field.isEdit() && field.isVisible()) // 可见且可写
				    continue;
				updateSqlbf.append("(?,?,?,?,?),");
				args.add(formKey);
				args.add(field.getFieldKey());
				// Flags are stored as 1 or 0. Example: a visible but read-only field becomes
				// (formKey, fieldKey, 1, 0, relatedID).
				args.add(field.isVisible() ? 1 : 0);
				args.add(field.isEdit() ? 1 : 0);
				args.add(relatedID);
			}
			if (args.size() > 0) {
				ctx.getDBManager().execPrepareUpdate(updateSqlbf.substring(0, updateSqlbf.length() - 1), args);
			}
			
			// The cache is cleared per form, matching the per-form delete.
			rightsCache.clearFormRights(relatedID, formKey);
		}
	}

	/**
	 * Rewrites operation (button) rights per form: the old rows for the form are deleted, then
	 * either one "*" row or one row per enabled operation is inserted.
	 */
	private static void saveFormOptRight(DefaultContext ctx, List<FormRight> formRights, Long operatorID, Long roleID)
			throws Throwable {
		String dSql = "";
		String iSql = "";
		long relatedID = -1;
		IRightsCache rightsCache = null;

		if (roleID > -1) // 按角色
		{
			relatedID = roleID;
			dSql = "DELETE FROM SYS_RoleOptRights where RoleID=? AND FormKey=?";
			iSql = "INSERT INTO SYS_RoleOptRights (FormKey, OptKey,RoleID) VALUES ";
			rightsCache = RightsCacheFactory.getInstance().createRoleRightsCache();
		} else if (operatorID > -1) // 按操作员
		{
			relatedID = operatorID;
			dSql = "DELETE FROM SYS_OperatorOptRights where OperatorID=? AND FormKey=?";
			iSql = "INSERT INTO SYS_OperatorOptRights (FormKey, OptKey,OperatorID) VALUES ";
			rightsCache = RightsCacheFactory.getInstance().createOperatorRightsCache();
		}

		StringBuffer updateSqlbf = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		// Computed once before the loop from the saving user's own rights, not from the target's.
		HashSet<String> optKeys = getFormKeysOfHasAllOptRight(ctx);
		for (FormRight formRight : formRights) {
			String formKey;
			List<FormRight.Opt> opts;

			formKey = formRight.getFormKey();
			ctx.getDBManager().execPrepareUpdate(dSql, relatedID, formKey);

			args.clear();
			updateSqlbf.setLength(0);
			updateSqlbf.append(iSql);
			opts = formRight.getOpt();

			//只有管理员、或当前用户在该表单上有全部按钮权限时，才保存为全部按钮权限
			if (formRight.isHasAllOptRights() && (RightUtil.isAdmin(ctx) || optKeys.contains(formKey))) {
				updateSqlbf.append("(?,?,?),");
				args.add(formKey);
				args.add("*");
				args.add(relatedID);
			}
			else if(opts != null) {
				for (FormRight.Opt opt : opts) {
					if (opt.isOpt()) {
						updateSqlbf.append("(?,?,?),");
						args.add(formKey);
						args.add(opt.getOptKey());
						args.add(relatedID);
					}
				}
			}
			
			if (args.size() > 0) {
				ctx.getDBManager().execPrepareUpdate(updateSqlbf.substring(0, updateSqlbf.length() - 1), args);
			}
			
			rightsCache.clearFormRights(relatedID, formKey);
		}
	}

	/**
	 * Dictionary rights go to a per-dictionary table, named from the binding table of the
	 * dictionary's main table plus "_RR" for roles or "_OR" for operators. Example: binding table
	 * T with a role target gives T_RR.
	 */
	private static void saveDictDataRight(DefaultContext ctx, List<DictRight> dictRights, Long operatorID, Long roleID)
			throws Throwable {
		List<Object> args = new ArrayList<Object>();
		String dSql = "";
		String iSql = "";
		String dbTable = "";
		IRightsCache rightsCache = null;
		long relatedID = -1;
		if (roleID > -1) // 按角色
		{
			relatedID = roleID;
			dSql = "DELETE FROM ${TABLE_RR} where RoleID=?";
			iSql = "INSERT INTO ${TABLE_RR} (DictID,RoleID) VALUES";
			rightsCache = RightsCacheFactory.getInstance().createRoleRightsCache();
		} else if (operatorID > -1) // 按操作员
		{
			relatedID = operatorID;
			dSql = "DELETE FROM ${TABLE_RR} where OperatorID=?";
			iSql = "INSERT INTO ${TABLE_RR} (DictID,OperatorID) VALUES";
			rightsCache = RightsCacheFactory.getInstance().createOperatorRightsCache();
		}
		StringBuffer updateSqlbf = new StringBuffer(iSql);
		IMetaFactory metaFactory = ctx.getVE().getMetaFactory();
		if (dictRights != null && dictRights.size() > 0) {
			String itemKey;
			List<DictRight.Data> dataList;
			// One UNION query up front finds the dictionaries where the target already has a
			// DictID -1 row.
			HashSet<String> allDictRightItemKeys = getItemKeysOfHasAllDictRight(ctx, dictRights, operatorID, roleID);
			for (DictRight dictRight : dictRights) {
				itemKey = dictRight.getItemKey();
				MetaDataObject metaDataObject = metaFactory.getDataObject(itemKey);

				dbTable = metaDataObject.getMainTable().getBindingDBTableName();
				if (roleID > -1) // 按角色
				{
					dbTable = dbTable + "_RR";
				} else if (operatorID > -1) // 按操作员
				{
					dbTable = dbTable + "_OR";
				}

				// Every row for the target in this dictionary's table is removed before the new
				// rows are inserted.
				ctx.getDBManager().execPrepareUpdate(dSql.replace("${TABLE_RR}", dbTable), relatedID);

				updateSqlbf.setLength(0);
				updateSqlbf.append(iSql.replace("${TABLE_RR}", dbTable));

				// A DictID of 0 is written when the empty-value right is granted.
				if (dictRight.isHasEmptRights()) {
					updateSqlbf.append("(?,?),");
					args.add(0);
					args.add(relatedID);
				}

				// A DictID -1 (all data) row is kept only for an admin saver, a dictionary that
				// the meta factory reports as all-rights, or one the target already had as
				// all-rights.
				boolean allDict = RightUtil.isAdmin(ctx) || metaFactory.hasAllDictRights(itemKey) || allDictRightItemKeys.contains(itemKey);
				
				if (dictRight.isHasAllRights() && allDict) {
					updateSqlbf.append("(?,?),");
					args.add(-1);
					args.add(relatedID);
				} else {
					dataList = dictRight.getDataList();
					if (dataList != null && dataList.size() > 0) {
						for (DictRight.Data data : dataList) {
							if (data.isDataRight()) {
								updateSqlbf.append("(?,?),");
								args.add(data.getOid());
								args.add(relatedID);
							}
							// Args grow by two per granted item, so the batch is flushed once it
							// passes 1000 (at 1002 args, i.e. 501 rows), which keeps each
							// statement bounded. The buffer is then restarted with the same INSERT
							// prefix.
							if (args.size() > 1000) {
								ctx.getDBManager().execPrepareUpdate(
										updateSqlbf.substring(0, updateSqlbf.length() - 1), args);
								args.clear();
								updateSqlbf.setLength(0);
								updateSqlbf.append(iSql.replace("${TABLE_RR}", dbTable));
							}
						}
					}
				}

				// Args are cleared here because the list is shared across dictionaries, unlike the
				// buffer, which is reset at the top of each pass.
				if (args.size() > 0) {
					ctx.getDBManager().execPrepareUpdate(updateSqlbf.substring(0, updateSqlbf.length() - 1), args);
					args.clear();
				}

				// The cache is cleared per dictionary after its rows are written.
				rightsCache.clearDictRights(relatedID, dictRight.getItemKey());
			}
		}
	}

	/*
	 * 获取已经在角色或操作员上配置成有所有字典数据权限的字典
	 */
	private static HashSet<String> getItemKeysOfHasAllDictRight(DefaultContext ctx, List<DictRight> dictRights,
			Long operatorID, Long roleID) throws Throwable {
		// The query is built as one SELECT per dictionary joined by UNION ALL. Each SELECT returns
		// the item key as a literal when the target has a DictID -1 row, and the args hold one
		// (relatedID, -1) pair per SELECT, in order.
		HashSet<String> itemKeys = new HashSet<String>();

		long relatedID = -1;
		String sql = "";

		if (roleID > -1) // 按角色
		{
			relatedID = roleID;
			sql = "SELECT '${ITEM_KEY}' AS ItemKey FROM ${TABLE} WHERE RoleID=? AND DictID=?";
		} else if (operatorID > -1) // 按操作员
		{
			relatedID = operatorID;
			sql = "SELECT '${ITEM_KEY}' AS ItemKey FROM ${TABLE} WHERE OperatorID=? AND DictID=?";
		}
		
		// With null dictRights, no query runs and an empty set is returned.
		if (dictRights != null) {
			List<Object> args = new ArrayList<Object>();
			StringBuilder querySB = new StringBuilder();
			IMetaFactory metaFactory = ctx.getVE().getMetaFactory();
			int i = 0;
			for (DictRight dictRight : dictRights) {
				if (i > 0) {
					querySB.append("\n").append(" UNION ALL ");
				}
				MetaDataObject metaDataObject = metaFactory.getDataObject(dictRight.getItemKey());

				String dbTable = metaDataObject.getMainTable().getBindingDBTableName();
				if (roleID > -1) // 按角色
				{
					dbTable = dbTable + "_RR";
				} else if (operatorID > -1) // 按操作员
				{
					dbTable = dbTable + "_OR";
				}

				querySB.append(sql.replace("${TABLE}", dbTable).replace("${ITEM_KEY}", dictRight.getItemKey()));

				args.add(relatedID);
				args.add(-1);
				i++;
			}

			// Each returned row names one dictionary that has all-data rights; duplicates collapse
			// in the set.
			DataTable dt = ctx.getDBManager().execPrepareQuery(querySB.toString(), args);
			if (dt.size() > 0) {
				dt.beforeFirst();
				while (dt.next()) {
					itemKeys.add(dt.getString("ItemKey"));
				}
			}
		}

		return itemKeys;
	}

	/*
	 * 获取当前用户及其角色上开启了所有Opt按钮权限的表单
	 */
	private static HashSet<String> getFormKeysOfHasAllOptRight(DefaultContext ctx) throws Throwable {
		// Collects the forms where the current user holds the "*" operation right, either directly
		// as an operator or through any of their roles.
		Long userId = ctx.getVE().getEnv().getUserID();
		@SuppressWarnings("unchecked")
		List<Long> roleIds = ctx.getVE().getEnv().getRoleIDList();
		HashSet<String> formKeys = new HashSet<String>();
		DataTable dataTable = null;

		// The operator rows are read first; only rows whose OptKey is exactly "*" add their form
		// key.
		dataTable = ctx.getDBManager().execPrepareQuery("SELECT FormKey,OptKey FROM SYS_OperatorOptRights WHERE OperatorID=?", userId);
		if (dataTable.size() > 0) {
			String formKey;
			String optKey;

			dataTable.beforeFirst();
			while (dataTable.next()) {
				formKey = dataTable.getString("FormKey");
				optKey = dataTable.getString("OptKey");
				if ("*".equals(optKey))
				{ // 打开了所有按钮
					formKeys.add(formKey);
				}
			}
		}
		// The IN list gets one placeholder per role, so three roles give "IN (?,?,?)". The query
		// is skipped when there are no roles, which avoids an empty IN list.
		if (roleIds != null && roleIds.size() > 0) {
			dataTable = ctx.getDBManager().execPrepareQuery(
					"SELECT FormKey,OptKey FROM SYS_RoleOptRights WHERE RoleID IN ("
							+ StringUtils.join(Collections.nCopies(roleIds.size(), "?"), ",") + ")", roleIds.toArray());
			if (dataTable.size() > 0) {
				String formKey;
				String optKey;

				dataTable.beforeFirst();
				while (dataTable.next()) {
					formKey = dataTable.getString("FormKey");
					optKey = dataTable.getString("OptKey");
					if ("*".equals(optKey))
					{ // 打开了所有按钮
						formKeys.add(formKey);
					}
				}
			}
		}
		return formKeys;
	}
}
