/*
 * Resolves an operator's posts, roles and organisation names, and lists the dictionaries, forms
 * and menu entries that rights can be set on. Enabled org-unit rows are loaded into a tree cache
 * that is held in static fields and rebuilt when the newest modify time in the table grows.
 * Ancestor lookups on that tree feed getCurrentOrgInfo, which turns a post into a company name and
 * a "|"-joined path of unit names. The setter methods write roles, ORGNAME, CORPNAME and
 * POSITIONID into the session found under the Env's client ID, or into the Env itself when no
 * session is registered. getRightsData separately walks the metadata factory to build the rights
 * catalog.
 */
package com.vellelia.yigo.commons.slnbase.service.right.excel.utils;

import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.OperatorPosition;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Dict;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Entry;
import com.vellelia.yigo.commons.slnbase.service.right.excel.structure.RightsData4Form;
import com.vellelia.yigo.commons.slnbase.service.right.excel.treetar.TreeCacheData;
import com.vellelia.yigo.commons.slnbase.service.right.excel.treetar.TreeDataTarTool;
import com.vellelia.yigo.commons.slnbase.service.right.excel.treetar.TreeUnit;
import com.vellelia.yigo.meta.base.AbstractCompositeObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.entry.MetaEntryItem;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.rights.MetaDictDefinition;
import com.vellelia.yigo.meta.rights.MetaDictRightsCollection;
import com.vellelia.yigo.meta.rights.MetaFormDefinition;
import com.vellelia.yigo.meta.rights.MetaFormRightsCollection;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.env.Env;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class RightsDataUtil {

	/**
	 * Org tree shared by every caller; it is only read and replaced inside the synchronized
	 * getOrgTreeCache.
	 */
	private static TreeCacheData orgTreeCache;

	/**
	 * Newest modifytime, in milliseconds, of the org rows the cached tree was built from; compared
	 * on each cache access to decide whether to rebuild.
	 */
	private static long POSITION_DATA_LAST_MODIFY_TIME;

	private static final String SQL_QUERY_ALL_OPERATOR_POSITION = "select OID,ParentID  FROM  ZSJ_OrganizationUnitHead where  Enable = 1";

	private static final String SQL_QUERY_POSITION_DATA_LAST_MODIFY = "select MAX(modifytime) as lastedit FROM ZSJ_OrganizationUnitHead where Enable = 1";

	/**
	 * The ${OIDS} placeholder is replaced by one "?" per id before the query runs, so the id list
	 * is bound as parameters and not pasted into the SQL.
	 */
	private static final String SQL_QUERY_OPERATOR_ORG_INFO = "select NAME,OID,ParentID,OrganizationType FROM  ZSJ_OrganizationUnitHead where Enable in (0,1) AND OID IN (${OIDS}) ORDER BY OrganizationType desc";

	/**
	 * Yields one row per distinct (RoleID, PostID) pair for the user's default posts
	 * (isdefault=1); getLong(0) reads the role and getLong(1) the post.
	 */
	private static final String SQL_QUERY_ROLEIDS_BY_OPERATOR_DEFAULT_POSITION = "select distinct posd.RoleID,rol.PostID FROM sys_operator ope  left join sys_operatorpost rol on ope.oid = rol.soid  left join ZSJ_OrganizationUnitHead pos on rol.PostID = pos.oid  left join ZSJ_OrganizationUnitDetail posd on pos.oid = posd.soid  where ope.Enable in (0,1) and ope.OID = ? AND rol.isdefault=1 and pos.Enable in (0,1) and posd.RoleID>0 ";

	private static final String SQL_QUERY_OPERATOR_ALL_POSITION = "select distinct rol.PostID FROM  sys_operator ope left join sys_operatorpost rol on ope.oid = rol.soid WHERE ope.Enable in (0,1) and ope.OID = ?";

	private static final String SQL_QUERY_ROLEIDS_BY_POSITION = "select distinct posd.RoleID,rol.PostID FROM sys_operator ope  LEFT JOIN sys_operatorpost rol on ope.oid = rol.soid  LEFT JOIN ZSJ_OrganizationUnitHead pos on rol.PostID = pos.oid  LEFT JOIN ZSJ_OrganizationUnitDetail posd on pos.oid = posd.soid  where  ope.Enable in (0,1) and ope.OID = ? and pos.OID=? and pos.Enable in (0,1) and posd.RoleID>0 ";

	/**
	 * Synchronized so that the timestamp and the tree are always replaced together. Every call
	 * runs the MAX(modifytime) query, even when the cached tree is current, so each ancestor or
	 * unit lookup costs at least one database round trip.
	 */
	private static synchronized TreeCacheData getOrgTreeCache(DefaultContext context) throws Throwable {
		IDBManager dbManager = context.getDBManager();
		DataTable dt = dbManager.execQuery(SQL_QUERY_POSITION_DATA_LAST_MODIFY);
		// The aggregate query returns a single row, so the cursor is moved onto it before reading
		// column 0.
		dt.first();// 使用第一次查询
		if (POSITION_DATA_LAST_MODIFY_TIME < 0) {
			POSITION_DATA_LAST_MODIFY_TIME = dt.getDateTime(0).getTime();
			orgTreeCache = buildOrgTreeCache(context);
		}
		// The tree is rebuilt only when the table holds a strictly newer modify time; an equal or
		// older value keeps the existing tree.
		if (dt.getDateTime(0).getTime() > POSITION_DATA_LAST_MODIFY_TIME) {
			POSITION_DATA_LAST_MODIFY_TIME = dt.getDateTime(0).getTime();
			orgTreeCache = buildOrgTreeCache(context);
		}
		return orgTreeCache;
	}

	private static TreeCacheData buildOrgTreeCache(DefaultContext context) throws Throwable {
		Set<TreeUnit> treeSet = new HashSet<TreeUnit>();
		IDBManager dbManager = context.getDBManager();
		DataTable dt = dbManager.execQuery(SQL_QUERY_ALL_OPERATOR_POSITION);
		dt.beforeFirst();
		while (dt.next()) {
			// A zero or negative ParentID is stored as 0, so all top-level units share 0 as their
			// parent.
			treeSet.add(new TreeUnit(dt.getLong("OID"),
					dt.getLong("ParentID") <= 0 ? 0l : dt.getLong("ParentID")));
		}
		return TreeDataTarTool.initTreeData(treeSet);
	}

	// ---------------------------------------------------------------------
	// 外部方法
	// ---------------------------------------------------------------------
	// 设置当事人默认角色和岗位

	public static void setOperatorDefaultInfo(DefaultContext context, Env env) throws Throwable {
		// Stays -1 when the user has no default post with a positive role, and is then passed on
		// unchanged to setOperatorDefaultPosition.
		long positionID = -1;
		ArrayList<Long> roleList = new ArrayList<Long>();
		IDBManager dbManager = context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(SQL_QUERY_ROLEIDS_BY_OPERATOR_DEFAULT_POSITION,
				new Object[] { env.getUserID() });
		dt.beforeFirst();
		while (dt.next()) {
			// If the rows carry more than one PostID, the PostID of the first row is kept while
			// RoleIDs from every row are still collected.
			if (positionID < 0) {
				positionID = dt.getLong(1);
			}
			roleList.add(dt.getLong(0));
		}
		// Roles are written before the position; the position step runs its own org-tree and name
		// queries through getCurrentOrgInfo.
		setOperatorDefaultRoles(context, env, roleList);
		setOperatorDefaultPosition(context, env, positionID);
	}
	
	// 设置默认角色
	public static void setOperatorDefaultRoles(DefaultContext context, Env env,
			ArrayList<Long> roleList) throws Throwable {
		ISessionInfoProvider provider = SessionInfoProviderHolder.getSimpleProvider();
		ISessionInfoMap sessionInfoMap = provider.getSessionInfoMap();
		// Sessions are keyed by the client ID carried in the Env; without a registered session the
		// Env is updated instead.
		ISessionInfo session = sessionInfoMap.get(env.getClientID());
		if (null != session) {
			if (null != env.getRoleIDList()) {
				session.getRoleIDList().clear();
				session.getRoleIDList().addAll(roleList);
			} else {
				((SessionInfo) session).setRoleIDList(roleList);
			}
			// The changed session is stored back under the same client ID so the session map holds
			// the updated object.
			sessionInfoMap.put(env.getClientID(), session);
		} else {
			if (null != env.getRoleIDList()) {
				env.getRoleIDList().clear();
				env.getRoleIDList().addAll(roleList);
			} else {
				env.setRoleIDList(roleList);
			}
		}

	}

	// 设置默认岗位
	public static void setOperatorDefaultPosition(DefaultContext context, Env env, long positionID)
			throws Throwable {
		ISessionInfoProvider provider = SessionInfoProviderHolder.getSimpleProvider();
		ISessionInfoMap sessionInfoMap = provider.getSessionInfoMap();
		ISessionInfo session = sessionInfoMap.get(env.getClientID());
		// Names are resolved once, before branching, so the session and the Env branch store the
		// same CORPNAME and ORGNAME values.
		CurrentOrgInfo currentOrgInfo = getCurrentOrgInfo(context, env, positionID);
		if (null != session) {
			session.getSessionParas().put("CORPNAME", currentOrgInfo.getCorpName());
			session.getSessionParas().put("ORGNAME", currentOrgInfo.getOrgName());
			session.getSessionParas().put("POSITIONID", positionID);
			sessionInfoMap.put(env.getClientID(), session);
		} else {
			env.put("CORPNAME", currentOrgInfo.getCorpName());
			env.put("ORGNAME", currentOrgInfo.getOrgName());
			env.put("POSITIONID", positionID);
		}
	}

	/**
	 * Replaces the user's roles with those attached to the given post. A post that yields no rows
	 * leaves an empty role list, not the previous roles.
	 */
	public static void setOperatorRoles(DefaultContext context, Env env, long positionID)
			throws Throwable {
		List<Long> result = new ArrayList<Long>();
		IDBManager dbManager = context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(SQL_QUERY_ROLEIDS_BY_POSITION, new Object[] { env.getUserID(), positionID });
		ISessionInfoProvider provider = SessionInfoProviderHolder.getSimpleProvider();
		ISessionInfoMap sessionInfoMap = provider.getSessionInfoMap();
		ISessionInfo session = sessionInfoMap.get(env.getClientID());
		dt.beforeFirst();
		while (dt.next()) {
			result.add(dt.getLong(0));
		}
		if (null != session) {
			session.getRoleIDList().clear();
			session.getRoleIDList().addAll(result);
			sessionInfoMap.put(env.getClientID(), session);
		} else if (null != env.getRoleIDList()) {
			env.getRoleIDList().clear();
			env.getRoleIDList().addAll(result);
		} else {
			// A new list is created here so the Env does not hold the local result list.
			env.setRoleIDList(new ArrayList<Long>(result));
		}
	}

	/**
	 * Unlike the default-position setter, only ORGNAME and POSITIONID are written and CORPNAME is
	 * left as it was. The Env is always updated, and the session as well when one exists, which
	 * resolves the org info twice.
	 */
	public static void setOperatorPosition(DefaultContext context, Env env, long positionID)
			throws Throwable {
		ISessionInfoProvider provider = SessionInfoProviderHolder.getSimpleProvider();
		ISessionInfoMap sessionInfoMap = provider.getSessionInfoMap();
		ISessionInfo session = sessionInfoMap.get(env.getClientID());
		if (null != session) {
			session.getSessionParas().put("ORGNAME",
					getCurrentOrgInfo(context, env, positionID).getOrgName());
			session.getSessionParas().put("POSITIONID", positionID);
			sessionInfoMap.put(env.getClientID(), session);
		}
		env.put("ORGNAME", getCurrentOrgInfo(context, env, positionID).getOrgName());
		env.put("POSITIONID", positionID);
	}

	/**
	 * Example: post 30 has parent 20, and 20 has parent 10, a unit of type "1". Scanning starts
	 * with checkPosID=30. Row 30 matches: its name is pushed and checkPosID becomes 20, then the
	 * scan restarts. Row 10 sets corpName, and row 20 matches and becomes 10. Rows of type "1" are
	 * skipped before the match test, so the final pass finds nothing more and orgName is
	 * "name20|name30".
	 */
	public static CurrentOrgInfo getCurrentOrgInfo(DefaultContext context, Env env,
			Long positionID) throws Throwable {
		String corpName = null;
		LinkedList<String> orgNameList = new LinkedList<String>();
		IDBManager dbManager = context.getDBManager();
		Set<Long> parents = getDirectAncestorsOrgSet(context, positionID);
		// Adds the post itself so its own row is fetched along with its ancestors; the set
		// returned by getDirectAncestorsOrgSet is modified in place.
		parents.add(positionID);
		String args = "";
		// The set is non-empty after the add above, so args has at least one ",?" and substring(1)
		// only removes the leading comma.
		for (int i = 0; i < parents.size(); i++) {
			args += ",?";
		}
		args = args.substring(1);
		String sql = SQL_QUERY_OPERATOR_ORG_INFO.replace("${OIDS}", args);
		DataTable orgDt = dbManager.execPrepareQuery(sql, parents.toArray());
		long checkPosID = positionID;
		orgDt.beforeFirst();
		// The scan ends only after a full pass finds no row whose OID equals checkPosID.
		while (orgDt.next()) {
			String organizationType = orgDt.getString("OrganizationType");
			if (organizationType.contentEquals("1")) { // 公司
				corpName = orgDt.getString("NAME");
				continue;
			}
			// 找到当前节点后记录名称，转到其上级并从头重新查找
			if (checkPosID == orgDt.getLong("OID")) {
				orgNameList.addFirst(orgDt.getString("NAME"));
				checkPosID = orgDt.getLong("ParentID");
				// Rewinding lets the parent be found even when its row came earlier in the result
				// set.
				orgDt.beforeFirst();
			}

		}
		// addFirst puts the unit nearest the root first; with no matching rows orgName is an empty
		// string.
		String orgName = StringUtils.join(orgNameList, "|");
		return new CurrentOrgInfo(corpName, orgName);

	}

	/**
	 * Each qualifying post triggers its own getCurrentOrgInfo call, so n posts cost n name lookups
	 * plus the initial query.
	 */
	public static List<OperatorPosition> getOperatorAllPosition(DefaultContext context, Env env)
			throws Throwable {
		List<OperatorPosition> OperatorPositionList = new ArrayList<OperatorPosition>();
		IDBManager dbManager = context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(SQL_QUERY_OPERATOR_ALL_POSITION,
				new Object[] { env.getUserID() });
		dt.beforeFirst();
		while (dt.next()) {
			// Rows whose PostID is not positive are skipped and produce no entry.
			if (dt.getLong("POSTID") > 0) {
				OperatorPosition op = new OperatorPosition();
				op.setPositionId(dt.getLong("POSTID"));
				op.setPositionName(
						getCurrentOrgInfo(context, env, dt.getLong("POSTID")).getOrgName());
				OperatorPositionList.add(op);
			}
		}
		return OperatorPositionList;
	}

	public static Set<Long> getDirectAncestorsOrgSet(DefaultContext context, Long positionID)
			throws Throwable {
		// Ancestors are taken from the cached org tree, which getOrgTreeCache refreshes first if
		// the table has newer changes.
		Set<Long> parents = TreeDataTarTool.findDirectAncestors(getOrgTreeCache(context),
				positionID, false);
		TreeDataTarTool.findDirectAncestors(getOrgTreeCache(context), positionID, 3l, false);
		return parents;
	}

	public static TreeUnit getCurrentOrgTreeUnit(DefaultContext context, Long positionID)
			throws Throwable {
		// Direct lookup by id in the cached tree's unit map; the cache is refreshed first when the
		// table has newer data.
		TreeUnit result = getOrgTreeCache(context).getTreeDataCache().get(positionID);
		return result;
	}

	/**
	 * The three lists are built independently from the current metadata factory and attached to
	 * one result.
	 */
	public static RightsData getRightsData(DefaultContext context) throws Throwable {
		RightsData result = new RightsData();
		List<RightsData4Dict> rightsData4Dict = _getRightsData4Dict(context);
		List<RightsData4Form> rightsData4Form = _getRightsData4Form(context);
		List<RightsData4Entry> rightsData4Entry = _getRightsData4Entry(context);
		result.setRightsData4Dict(rightsData4Dict);
		result.setRightsData4Entry(rightsData4Entry);
		result.setRightsData4Form(rightsData4Form);
		return result;
	}

	private static List<RightsData4Dict> _getRightsData4Dict(DefaultContext context)
			throws Throwable {

		List<RightsData4Dict> result = new ArrayList<RightsData4Dict>();
		List<String> ignoreDict = _getIgnoreDictData(context);
		MetaDataObjectList dataObjectList = context.getVE().getMetaFactory()
				.getDataObjectList();
		Iterator<MetaDataObjectProfile> it = dataObjectList.iterator();
		while (it.hasNext()) {
			MetaDataObjectProfile mop = it.next();
			// Only profiles with this pair of type codes are considered as dictionaries.
			if (mop.getPrimaryType() == 0
					&& mop.getSecondaryType() == 3) {

				// 过滤掉忽略的字典
				if (!ignoreDict.contains(mop.getKey())) {

					RightsData4Dict appRightsData4Dict = new RightsData4Dict();
					appRightsData4Dict.setCaption(mop.getCaption());
					appRightsData4Dict.setKey(mop.getKey());
					// A profile without a data object is left out even when its key is not in the
					// ignore list.
					if (null != mop.getDataObject()) {
						// The main table key is the default; a non-blank database table name on
						// the main table replaces it.
						String talbeName = mop.getDataObject().getMainTableKey();
						if (null != mop.getDataObject().getMainTable()
								&& StringUtils.isNotBlank(
										mop.getDataObject().getMainTable().getDBTableName())) {
							talbeName = mop.getDataObject().getMainTable().getDBTableName();
						}
						appRightsData4Dict.setMainTableKey(talbeName);
						appRightsData4Dict.setProject(mop.getProject().getKey());
						result.add(appRightsData4Dict);
					}
				}
			}
		}
		return result;

	}

	/**
	 * Collects the item keys listed in the dictionary rights collection; these are excluded from
	 * the catalog. When there is no rights definition or no dictionary collection, the list is
	 * empty and nothing is excluded.
	 */
	private static List<String> _getIgnoreDictData(DefaultContext context) throws Throwable {
		List<String> ignoreDict = new ArrayList<String>();
		if (null != context.getVE().getMetaFactory().getRightsDefinition() && null != context
				.getVE().getMetaFactory().getRightsDefinition().getDictRightsCollection()) {
			MetaDictRightsCollection extDitcRightsData = context.getVE().getMetaFactory()
					.getRightsDefinition().getDictRightsCollection();
			Iterator<MetaDictDefinition> extIt = extDitcRightsData.iterator();
			while (extIt.hasNext()) {
				MetaDictDefinition metaDictDefinition = extIt.next();
				ignoreDict.add(metaDictDefinition.getItemKey());
			}
		}
		return ignoreDict;
	}

	private static List<RightsData4Form> _getRightsData4Form(DefaultContext context)
			throws Throwable {

		List<RightsData4Form> result = new ArrayList<RightsData4Form>();
		// Holds form keys from the form rights collection; forms listed there are left out of the
		// catalog.
		List<String> ignoreDict = _getIgnoreFormData(context);

		MetaFormList formList = context.getVE().getMetaFactory().getMetaFormList();
		Iterator<MetaFormProfile> it = formList.iterator();
		while (it.hasNext()) {

			MetaFormProfile mfp = it.next();

			// 过滤掉忽略的表单
			if (!ignoreDict.contains(mfp.getKey())) {

				RightsData4Form appRightsData4Form = new RightsData4Form();
				appRightsData4Form.setCaption(mfp.getCaption());
				appRightsData4Form.setKey(mfp.getKey());
				appRightsData4Form.setProject(mfp.getProject().getKey());
				result.add(appRightsData4Form);
			}
		}
		return result;
	}

	private static List<String> _getIgnoreFormData(DefaultContext context) {
		List<String> ignoreDict = new ArrayList<String>();
		if (null != context.getVE().getMetaFactory().getRightsDefinition()
				&& null != context.getVE().getMetaFactory().getRightsDefinition()
						.getFormRightsCollection()) {
			MetaFormRightsCollection extFormRightsData = context.getVE().getMetaFactory()
					.getRightsDefinition().getFormRightsCollection();
			Iterator<MetaFormDefinition> extIt = extFormRightsData.iterator();
			while (extIt.hasNext()) {
				MetaFormDefinition metaFormDefinition = extIt.next();
				ignoreDict.add(metaFormDefinition.getFormKey());
			}
		}
		return ignoreDict;
	}

	private static List<RightsData4Entry> _getRightsData4Entry(DefaultContext context)
			throws Throwable {
		// The root entry is looked up by the current application key, and its children start at
		// level 1.
		MetaEntry rootEntry = context.getVE().getMetaFactory()
				.getEntryList(context.getVE().getAppKey());
		List<RightsData4Entry> result = _parseRights4EntryData(rootEntry, 0);
		return result;

	}

	/**
	 * Builds the entry tree recursively. entryLevel is raised once per call, so direct children of
	 * the root get level 1 and grandchildren get level 2. A child that is neither a MetaEntry nor
	 * a MetaEntryItem is still added, with no fields set.
	 */
	private static List<RightsData4Entry> _parseRights4EntryData(MetaEntry entry, int entryLevel) {
		List<RightsData4Entry> result = new ArrayList<RightsData4Entry>();
		Iterator<AbstractCompositeObject> itEntry = entry.iterator();
		entryLevel++;
		while (itEntry.hasNext()) {
			RightsData4Entry entrydata = new RightsData4Entry();
			AbstractCompositeObject absEentry = itEntry.next();
			if (absEentry instanceof MetaEntry) {
				MetaEntry metaEntry = (MetaEntry) absEentry;
				entrydata.setCaption(metaEntry.getCaption());
				entrydata.setKey(metaEntry.getKey());
				entrydata.setProject(metaEntry.getProject());
				// Recursion gets the already-incremented level, so nested entries are one level
				// deeper than their parent.
				entrydata.setChildEntries(_parseRights4EntryData(metaEntry, entryLevel));
				entrydata.setParentKey(entry.getKey());
				entrydata.setEntryLevel(entryLevel);
			} else if (absEentry instanceof MetaEntryItem) {
				MetaEntryItem metaEntryItem = (MetaEntryItem) absEentry;
				entrydata.setCaption(metaEntryItem.getCaption());
				entrydata.setKey(metaEntryItem.getKey());
				entrydata.setProject(metaEntryItem.getProject());
				entrydata.setParentKey(entry.getKey());
				entrydata.setEntryLevel(entryLevel);
			}
			result.add(entrydata);
		}
		return result;

	}

	/**
	 * Immutable pair returned by getCurrentOrgInfo. corpName stays null when no type "1" unit is
	 * among the fetched rows.
	 */
	public static class CurrentOrgInfo {

		private String orgName;

		private String corpName;

		public CurrentOrgInfo(String corpName, String orgName) {
			this.orgName = orgName;
			this.corpName = corpName;
		}

		public String getOrgName() {
			return orgName;
		}

		public String getCorpName() {
			return corpName;
		}

	}

}
