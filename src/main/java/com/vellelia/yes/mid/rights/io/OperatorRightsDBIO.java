/*
 * Reads and writes per-operator permission rows for menu entries, dictionary records, form fields
 * and operations, custom operation groups and services. Each load method except loadDictRights'
 * open-dictionary case first calls checkIsAdmin, and an admin gets an object flagged with all
 * rights without reading any permission table. Save methods mostly delete the operator's existing
 * rows and then insert the current set, writing a single "*" row (or a -1 row for dictionaries)
 * when the rights object holds everything. Dictionary rights live in a table named after the
 * dictionary's main bound table plus "_OR", resolved through the context's meta factory. Service
 * rights are loaded by mapping saved form operations onto the services each form declares.
 */
package com.vellelia.yes.mid.rights.io;

import com.vellelia.yes.mid.connection.dbmanager.BatchPsPara;
import com.vellelia.yes.mid.connection.dbmanager.PSArgs;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.common.MetaServiceRights;
import com.vellelia.yigo.meta.common.MetaServiceRightsCollection;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.IDBManager;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.rights.CustomRights;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;
import com.vellelia.yigo.struct.rights.ServiceRights;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields; every call takes its database manager and meta factory from the context passed
 * in, so one instance can serve any operator.
 */
public class OperatorRightsDBIO implements IRightsIO {
	@Override
	public EntryRights loadEntryRights(DefaultContext _context, long operatorKey) throws Throwable {
		EntryRights mdc = new EntryRights();
		// An admin's object carries only the all-rights flag and no entry keys.
		if(checkIsAdmin(_context.getDBManager(),operatorKey)){
			mdc.setAllRights(true);
			return mdc;
		}
		String sql = "select EntryKey from Sys_OperatorEntryRights where OperatorID = ?";
		IDBManager dbManager = _context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey });
		if (dt.first()) {
			while (!dt.isAfterLast()) {
				// A "*" row written by saveEntryRights comes back here as an ordinary key "*", not
				// as the all-rights flag.
				String key = TypeConvertor.toString(dt.getObject("EntryKey"));
				mdc.addEntryKey(key);
				dt.next();
			}
		}	
		// Added for every non-admin operator whatever the table holds, so an operator with no rows
		// still gets this one key.
		mdc.addEntryKey("config_basis/ChangePassWord");  //个人中心更改密码
		return mdc;
	}

	@Override
	public DictRights loadDictRights(DefaultContext _context, long operatorKey, String itemKey) throws Throwable {
		IMetaFactory metaFactory = _context.getVE().getMetaFactory();
		MetaDataObject m = metaFactory.getDataObject(itemKey);
		// An unknown dictionary key fails before any query, with a message naming the key.
		if (m == null) {
			throw new Exception(itemKey + "对应的字典不存在");
		}
		DictRights mdc = new DictRights(itemKey);
		// An admin, or a dictionary the meta factory marks as open to all, gets all rights without
		// reading the _OR table.
		if (checkIsAdmin(_context.getDBManager(),operatorKey) || metaFactory.hasAllDictRights(itemKey)) {
			mdc.setAllRights(true);
			return mdc;
		}

		// Example: a dictionary bound to "dict_dept" is read from "DICT_DEPT_OR"; the save methods
		// append "_OR" without uppercasing.
		String dictTable = m.getMainTable().getBindingDBTableName().toUpperCase();
		dictTable += "_OR";

		// Only OperatorID is a bound parameter; the table name is built into the SQL text.
		String sql = "select DictID, HasRead, HasWrite from " + dictTable + " where OperatorID=?";

		IDBManager dbManager = _context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey });

		if (dt.first()) {
			while (!dt.isAfterLast()) {
				// Columns are read by position and follow the select order: 0 DictID, 1 HasRead, 2
				// HasWrite.
				long x = TypeConvertor.toLong(dt.getObject(0));
				int readRightsInt = TypeConvertor.toInteger(dt.getObject(1)).intValue();
				int writeRightsInt = TypeConvertor.toInteger(dt.getObject(2)).intValue();

				// DictID -1 is the marker saveDictRights writes when all records are granted with
				// no exclusions; IDs gathered from earlier rows are dropped and the remaining rows
				// are never read.
				if (x == -1) { // 全选，垃圾数据
					mdc.getIDs().clear();
					mdc.setAllRights(true);
					mdc.setEmptRights(true);
					return mdc;
				} else if (x == 0) { // 单选，空数据
					mdc.setEmptRights(true);
				}

				mdc.addDictID(x);

				// A flag counts only when it is exactly 1; the -1 flags of the marker row never
				// get here because that row returns early.
				if (readRightsInt == 1) {
					mdc.addReadRightsDictID(x);
				}

				if (writeRightsInt == 1) {
					mdc.addWriteRightsDictID(x);
				}

				dt.next();
			}
		}
		return mdc;
	}
	
	////////////////////////////load
	
	@Override
	public FormRights loadFormRights(DefaultContext _context, long operatorKey, String formKey) throws Throwable {
		IMetaFactory metaFactory = _context.getVE().getMetaFactory();
		FormRights mdc = new FormRights(formKey);
		// An admin or a form open to all gets every visible, enable and operation flag, with
		// defStatus false.
		if (checkIsAdmin(_context.getDBManager(),operatorKey) || metaFactory.hasAllFormRights(formKey)) {
			mdc.setAllVisibleRights(true); // 全部可见
			mdc.setAllEnableRights(true); // 全部可用
			mdc.setAllOptRights(true); // 全部可用
			mdc.setDefStatus(false);
			return mdc;
		}
		
		String sql = "select FieldKey, Visible, Enable from SYS_OperatorFieldRights where OperatorID=? and FormKey=?";
		IDBManager dbManager = _context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey, formKey });
		// defStatus is cleared only when at least one field row exists; with no rows it keeps the
		// value the FormRights constructor gave it.
		if (dt.first()) {
			mdc.setDefStatus(false);
			while (!dt.isAfterLast()) {
				String key = dt.getString("FieldKey");
				int visibleInt =TypeConvertor.toInteger(dt.getObject("Visible"));
				int enableInt = TypeConvertor.toInteger(dt.getObject("Enable"));
				
				// The "*" row that saveFormRights writes for all-visible-and-enabled is skipped,
				// so it only clears defStatus.
				if( !key.equalsIgnoreCase("*") ) {
					// A field is recorded only when its flag is 0, so these lists hold
					// switched-off fields; a row with Visible 1 and Enable 0 lands only in the
					// enable list.
					if (visibleInt == 0) {
						mdc.addVisibleRights(key); //默认可见
					}
					
					if (enableInt == 0) {
						mdc.addEnableRights(key); //默认可用
					}
				}
				
				dt.next();
			}
		}
		
		// Operation rows are read independently of field rows; each OptKey, including a saved "*",
		// is added as it stands.
		sql = "select OptKey from SYS_OperatorOptRights where OperatorID=? and FormKey=?";
		dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey, formKey });
		if (dt.first()) {
			while (!dt.isAfterLast()) {
				String key = dt.getString("OptKey");				
                mdc.addOptRights(key);
				dt.next();
			}
		}
		
		return mdc;
	}
	//////////save
	
	@Override
	public void saveEntryRights(DefaultContext _context, long operatorKey, EntryRights entryRights)
			throws Throwable {
		String saveSQL = "insert into SYS_OperatorEntryRights (OperatorID, EntryKey) values (?,?)";
		String deleteSQL = "delete from SYS_OperatorEntryRights where OperatorID=?";

		// The delete runs first so the table ends up with exactly the current set; an empty,
		// non-all list leaves no rows, after which loadEntryRights returns only the
		// change-password key.
		_context.getDBManager().execPrepareUpdate(deleteSQL, operatorKey);// 删除所有权限
		if (entryRights.hasAllRights()) { // 有所有权限 * <-- 所有权限
			_context.getDBManager().execPrepareUpdate(saveSQL, operatorKey, "*");
		} else {
			for (String key : entryRights.getRightsList()) {
				_context.getDBManager().execPrepareUpdate(saveSQL, operatorKey, key);
			}
		}
	}


	@Override
	public void saveDictRights(DefaultContext _context, long operatorKey, DictRights dictRights,Collection<Long> addIDs,Collection<Long> readIDs,Collection<Long> writeIDs) throws Throwable {
		String dictKey = dictRights.getItemKey();
		// All of this operator's rows for the dictionary are removed first, so each branch
		// rewrites from scratch and the early return for an empty object leaves no rows at all.
		this.clearDictRights(_context,dictKey,operatorKey);

		IDBManager dbManager = _context.getDBManager();
		IMetaFactory metaFactory = _context.getVE().getMetaFactory();
		MetaDataObject m  = metaFactory.getDataObject(dictKey);
		String sourceTable = m.getMainTable().getBindingDBTableName();
		String targetTable = sourceTable + "_OR";

		// In the all-rights branch, addIDs act as exclusions from the full record set.
		if (dictRights.hasAllRights())  // has all records
		{  
			if(addIDs==null || addIDs.isEmpty()){
				String sql = "insert into "+ targetTable + "(OperatorID, DictID, HasRead, HasWrite) values(?, ?,?,?)";
				// A single -1/-1/-1 marker row; loadDictRights turns it back into all rights.
				dbManager.execPrepareUpdate(sql, operatorKey, -1,-1,-1);
			}
			else{//部分记录
				// One row per source record with OID > 0 is copied with read and write both 1,
				// then the excluded IDs are deleted. Example: records 1 to 5 with addIDs {2, 4}
				// leaves rows 1, 3 and 5.
				String oidColumn = m.getMainTable().getOIDColumn().getBindingDBColumnName();
				StringBuffer sql = new StringBuffer();
	            sql.append("insert into ");
	            sql.append(targetTable);
	            sql.append(" (OperatorID, DictID, HasRead, HasWrite) ");
	            sql.append("select ");
	            // operatorKey is a long appended as a numeric literal, so the statement has no
	            // placeholders and is run with the SQL alone.
	            sql.append(operatorKey);
	            sql.append(", ");        
	            sql.append(oidColumn);
	            sql.append(", 1, 1");
	            sql.append(" from ");
	            sql.append(sourceTable);
	            sql.append(" where ");
	            sql.append(oidColumn);
	            sql.append(" > 0");
	            
		    	dbManager.execPrepareUpdate(sql.toString());
		    	
		    	//删除相应的选择数据 
				String toInsertSql = "delete from "+ targetTable + " where OperatorID = ? and DictID = ?";
				// All exclusions go in one batch, each argument set being (operatorKey, id).
				BatchPsPara sparas = new BatchPsPara(toInsertSql);
				PSArgs ps = new PSArgs();
				for(Long id : addIDs){
					ps = new PSArgs();
					ps.addLongArg(operatorKey);
					ps.addLongArg(id);
					sparas.putArgs(ps);
				}
				dbManager.executeUpdate(sparas);
			}
		}
		else {			
			if(dictRights.size() == 0)
				return ;//无内容，那么相当于不设置

			// operatorKey is written into the SQL text, so each argument set holds only DictID,
			// HasRead and HasWrite.
			String toInsertSql = "insert into "+ targetTable + "(OperatorID, DictID, HasRead, HasWrite) values(" + operatorKey +", ?,?,?)";
			BatchPsPara sparas = new BatchPsPara(toInsertSql);
			PSArgs ps = new PSArgs();
			// A flag is 1 only when the ID is also in readIDs or writeIDs, else 0. Example: IDs
			// {7, 8}, readIDs {7}, empty writeIDs give rows (7,1,0) and (8,0,0). readIDs and
			// writeIDs must be non-null here.
			for (long id : dictRights.getIDs()) {
				ps = new PSArgs();
				ps.addLongArg(id);
				byte hasreaderRights = 0;
				byte haswriterRights = 0;
				if (readIDs.contains(id)) {
					hasreaderRights = 1;
				}
				if (writeIDs.contains(id)) {
					haswriterRights = 1;
				}
				ps.addIntArg(hasreaderRights);
				ps.addIntArg(haswriterRights);
				sparas.putArgs(ps);
			}
			dbManager.executeUpdate(sparas);
		}
	}


	@Override
	public void appendDictRights(DefaultContext _context, String dictKey, long operatorKey, Collection<Long> addIDs, Collection<Long> removeIDs, Collection<Long> readIDs, Collection<Long> writeIDs) throws Throwable {
		// Changes rows in place with no initial clear; removals run before additions, so an ID in
		// both removeIDs and addIDs ends up present.
		IDBManager dbManager = _context.getDBManager();
		MetaDataObject m = _context.getVE().getMetaFactory().getDataObject(dictKey);
		String targetTable = m.getMainTable().getBindingDBTableName();
		targetTable += "_OR";

		if(removeIDs!=null && !removeIDs.isEmpty()){
			String toInsertSql = "delete from "+ targetTable + " where OperatorID = ? and DictID = ?";
			BatchPsPara sparas = new BatchPsPara(toInsertSql);
			PSArgs ps=new PSArgs();
			for(Long id:removeIDs){
				ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addLongArg(id);
				sparas.putArgs(ps);
			}
			dbManager.executeUpdate(sparas);
		}

		if(addIDs!=null && !addIDs.isEmpty()){
			String toInsertSql = "insert into "+ targetTable + "(OperatorID, DictID, HasRead, HasWrite) values(" + operatorKey +", ?,?,?)";
			BatchPsPara sparas = new BatchPsPara(toInsertSql);
			PSArgs ps = new PSArgs();
			for (long id : addIDs) {
				ps = new PSArgs();
				ps.addLongArg(id);
				byte hasreaderRights = 0;
				byte haswriterRights = 0;
				// readIDs and writeIDs are consulted only when addIDs is non-empty, and must then
				// be non-null.
				if (readIDs.contains(id)) {
					hasreaderRights = 1;
				}
				if (writeIDs.contains(id)) {
					haswriterRights = 1;
				}
				ps.addIntArg(hasreaderRights);
				ps.addIntArg(haswriterRights);
				sparas.putArgs(ps);
			}
			dbManager.executeUpdate(sparas);
		}		
	}

	/**
	 * Deletes every row this operator has in the dictionary's _OR table; saveDictRights calls it
	 * before rewriting.
	 */
	private void clearDictRights(DefaultContext _context, String dictKey,long operatorKey) throws Throwable {
		MetaDataObject m = _context.getVE().getMetaFactory().getDataObject(dictKey);
		String targetTable = m.getMainTable().getBindingDBTableName();
		targetTable += "_OR";
		String sql = "delete from "+ targetTable + " where OperatorID = ?";
		_context.getDBManager().execPrepareUpdate(sql, operatorKey);
	}
	
	@Override
	public void saveFormRights(DefaultContext _context, long operatorKey, FormRights formRights) throws Throwable {
		// Operation rows are replaced first and field rows second, each with its own delete scoped
		// to this operator and form.
		String sql = "insert into SYS_OperatorOptRights (OperatorID, FormKey, OptKey) values (?,?,?)";
		String deleteSql = "delete from SYS_OperatorOptRights where OperatorID=? and FormKey=?";
		String formKey = formRights.getFormKey();


		_context.getDBManager().execPrepareUpdate(deleteSql, operatorKey, formKey);// 删除所有权限
		if (!formRights.hasAllOptRights()) { // 如果没有所有权限，save
			for (String key : formRights.getOptRights()) {
				_context.getDBManager().execPrepareUpdate(sql, operatorKey, formKey, key);
			}
		} else {
			// All operations are stored as one "*" OptKey, which loadFormRights returns as an
			// ordinary operation key.
			_context.getDBManager().execPrepareUpdate(sql, operatorKey, formKey, "*");
		}
		

		sql = "insert into SYS_OperatorFieldRights (OperatorID, FormKey, FieldKey, Visible, Enable) values (?,?,?,?,?)";
		deleteSql = "delete from SYS_OperatorFieldRights where OperatorID=? and FormKey=? ";

		_context.getDBManager().execPrepareUpdate(deleteSql, operatorKey, formKey);// 删除所有权限
		if (formRights.hasAllVisibleRights() && formRights.hasAllEnableRights()) { // 全部可见 全部可用
			// The "*" row with -1/-1 is written only when both all-flags are set; loadFormRights
			// skips that key.
			_context.getDBManager().execPrepareUpdate(sql, operatorKey, formKey, "*", -1,-1);
		}
		
		// Runs whenever either all-flag is missing. Keys in the enable list are written with
		// Enable 0 and Visible from hasVisibleRights; keys only in the visible list follow with
		// Visible 0 and Enable 1, so a key in both lists is written once.
		if(!formRights.hasAllVisibleRights() || !formRights.hasAllEnableRights()) { 
            for (String key : formRights.getEnableRights()) {
            	_context.getDBManager().execPrepareUpdate(sql, operatorKey, formKey, 
            			key,TypeConvertor.toInteger(formRights.hasVisibleRights(key)),0); 
            }
            for (String key : formRights.getVisibleRights()) {
            	if (!formRights.getEnableRights().contains(key)) {
            		_context.getDBManager().execPrepareUpdate(sql, operatorKey, formKey, key, 0, 1);
            	}
            }
        }
	}
	
	@Override
	public CustomRights loadCustomRights(DefaultContext _context, long operatorKey) throws Throwable {
		CustomRights mdc = new CustomRights();
		// An admin's object carries only the all-rights flag and no group pairs.
		if(checkIsAdmin(_context.getDBManager(),operatorKey)){
			mdc.setHasAllRights(true);
			return mdc;
		}
		String sql = "select GroupKey, OptKey from SYS_OperatorCustomOptRights where OperatorID=?";
		IDBManager dbManager = _context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey });
		// beforeFirst followed by next() visits each row once; an empty result adds nothing.
		dt.beforeFirst();
		while (dt.next()) {
			mdc.addRights(dt.getString("GroupKey"),dt.getString("OptKey"));
		}
		
		return mdc;
	}

	@Override
	public void saveCustomRights(DefaultContext _context, long operatorKey, CustomRights customRights) throws Throwable {
        String saveSQL = "insert into SYS_OperatorCustomOptRights (OperatorID,GroupKey,OptKey,HasRights) values (?,?,?,?)";
        String deleteSQL = "delete from SYS_OperatorCustomOptRights where OperatorID=? ";
		
        _context.getDBManager().execPrepareUpdate(deleteSQL, operatorKey);// 删除所有权限

		// Without all rights, every group/operation pair becomes a row with HasRights 1 in one
		// batch; with all rights a single "*","*" row is written, which loadCustomRights reads
		// back as an ordinary pair.
		if (!customRights.isHasAllRights()) {
			BatchPsPara sparas = new BatchPsPara(saveSQL);
    		for(Map.Entry<String,Set<String>> kvs: customRights.CustomRightsSet()){
    			for(String value : kvs.getValue()){
    				PSArgs pArgs = new PSArgs();
    				sparas.putArgs(pArgs);
    				pArgs.addLongArg(operatorKey);
    				pArgs.addStringArg(kvs.getKey());
    				pArgs.addStringArg(value);
    				pArgs.addIntArg(1);
    			}
    		}
    		_context.getDBManager().executeUpdate(sparas);
		} else {
			_context.getDBManager().execPrepareUpdate(saveSQL, operatorKey, "*","*",1);
		}
	
	}
	
	@Override
	public void saveServiceRights(DefaultContext _context, long operatorKey, ServiceRights serviceRights)
			throws Throwable {
		String saveSQL = "insert into SYS_OperatorServiceRights (OperatorID, ServiceID) values (?,?)";
		String deleteSQL = "delete from SYS_OperatorServiceRights where OperatorID=?";

		// Full replacement: the delete runs first, then either a batch of service IDs or one "*"
		// row.
		_context.getDBManager().execPrepareUpdate(deleteSQL, operatorKey);// 删除所有权限
		if (!serviceRights.hasAllRights()) { // 如果没有所有权限，save
			BatchPsPara sparas = new BatchPsPara(saveSQL);
			for (String id : serviceRights.getServiceIDs()) {
				PSArgs ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addStringArg(id);
				sparas.putArgs(ps);
			}
			_context.getDBManager().executeUpdate(sparas);
		} else {
			_context.getDBManager().execPrepareUpdate(saveSQL, operatorKey, "*");
		}
	}

	@Override
	public void saveServiceRights(DefaultContext _context, long operatorKey, ServiceRights serviceRightsToAdd,
			ServiceRights serviceRightsToRemove) throws Throwable {
		// Applies a delta: removals run before additions, and inserted rows also set Owner '0' and
		// Enable '1'.
		String deleteSql = "delete from SYS_OperatorServiceRights where OperatorID = ? and ServiceID = ? ";
		String insertSql = "insert into SYS_OperatorServiceRights (OperatorID, ServiceID, Owner, Enable) values (?,?,'0','1')";

		if (serviceRightsToRemove.getServiceIDs() != null || !serviceRightsToRemove.getServiceIDs().isEmpty()|| serviceRightsToRemove.getServiceIDs().size() > 0) {
			BatchPsPara sparas = new BatchPsPara(deleteSql);
			for (String id : serviceRightsToRemove.getServiceIDs()) {
				PSArgs ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addStringArg(id);
				sparas.putArgs(ps);
			}
			_context.getDBManager().executeUpdate(sparas);
		}

		// Nothing is inserted when the add set is flagged with all rights.
		if ((serviceRightsToAdd.getServiceIDs() != null || !serviceRightsToAdd.getServiceIDs().isEmpty() || serviceRightsToAdd.getServiceIDs().size() > 0)&& !serviceRightsToAdd.hasAllRights()) {
			BatchPsPara sparas = new BatchPsPara(insertSql);
			for (String id : serviceRightsToAdd.getServiceIDs()) {
				PSArgs ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addStringArg(id);
				sparas.putArgs(ps);
			}
			_context.getDBManager().executeUpdate(sparas);
		}
	}
	
	/**
	 * Splits two service sets into what to remove and what to add. Example: remove {a, b} and add
	 * {b, c} put c into srToAdd2 and, for the overlapping b, a into srToRemove2; the inner scan
	 * repeats for each overlapping ID.
	 */
	private void differSets(ServiceRights srToRemove, ServiceRights srToAdd, ServiceRights srToRemove2, ServiceRights srToAdd2) {
		// Returns without changes when both inputs are null or have no IDs.
		if (!((srToRemove != null && !srToRemove.getServiceIDs().isEmpty()) || (srToAdd != null && !srToAdd.getServiceIDs().isEmpty()))) {
			return;
		}
		if(srToRemove != null && !srToRemove.getServiceIDs().isEmpty()&&(srToAdd == null||srToAdd.getServiceIDs().isEmpty())){//所有Remove的进入Remove
			srToRemove2.getServiceIDs().addAll(srToRemove.getServiceIDs());
		}else if (!(srToRemove != null && !srToRemove.getServiceIDs().isEmpty()) && (srToAdd != null && !srToAdd.getServiceIDs().isEmpty())){//所有Add的进入add
			srToAdd2.getServiceIDs().addAll(srToAdd.getServiceIDs());
		}else if (srToRemove != null && !srToRemove.getServiceIDs().isEmpty() && srToAdd != null && !srToAdd.getServiceIDs().isEmpty()) {
			for (String id : srToAdd.getServiceIDs()) {
				if (srToRemove.getServiceIDs().contains(id)) {
					for (String id2 : srToRemove.getServiceIDs()) {
						if (!srToAdd.getServiceIDs().contains(id2)) {
							srToRemove2.getServiceIDs().add(id2);
						}
					}
					continue;
				} else {
					srToAdd2.getServiceIDs().add(id);
				}
			}
		}
	}

	@Override
	public ServiceRights loadServiceRights(DefaultContext _context, long operatorKey) throws Throwable {
		ServiceRights mdc = new ServiceRights();
		if(checkIsAdmin(_context.getDBManager(),operatorKey)){
			mdc.setHasAllRights(true);
			return mdc;
		}
		IMetaFactory metaFactory = _context.getVE().getMetaFactory();
		MetaFormList metaFormList = metaFactory.getMetaFormList();
		MetaRightsDefinition rightsDefinition = metaFactory.getRightsDefinition();
		// With a rights definition, each form the factory marks as open to all contributes every
		// service it declares; other forms are left to the table pass below.
		if(rightsDefinition != null){
			Iterator metaFormListIter = metaFormList.iterator();
			while(metaFormListIter.hasNext()){
				MetaFormProfile metaFormProfile = (MetaFormProfile) metaFormListIter.next();
				String formKey = metaFormProfile.getKey();
				if (!metaFactory.hasAllFormRights(formKey)) {
					continue;
				}
				MetaServiceRightsCollection serviceRightsCollection = _context.getVE().getMetaFactory().getMetaForm(formKey).getServiceRightsCollection();
				if (serviceRightsCollection != null) {
					for (MetaServiceRights sr : serviceRightsCollection) {// 已拥有的权限
						mdc.addServiceID(sr.getKey());
					}
				}
			}
		}
		
		
		
		
		// Each saved (FormKey, OptKey) row adds the form's services whose RefOperation equals
		// OptKey. Example: a row (F, "Save") adds every service of form F referring to "Save"; a
		// saved "*" matches only a RefOperation of exactly "*".
		String sql = "select FormKey, OptKey from SYS_OperatorOptRights where OperatorID=?";
		IDBManager dbManager = _context.getDBManager();
		DataTable dt = dbManager.execPrepareQuery(sql, new Object[] { operatorKey });
		if (dt.first()) {
			while (!dt.isAfterLast()) {
				String formKey = dt.getString("FormKey");
				String optKey = dt.getString("OptKey");
				if (rightsDefinition != null && metaFactory.hasAllFormRights(formKey)) {
					// The loop advances the cursor itself, so next() must run before continue or
					// the same row would be read forever.
					dt.next();
					continue;
				}
				MetaServiceRightsCollection serviceRightsCollection = _context.getVE().getMetaFactory().getMetaForm(formKey).getServiceRightsCollection();
                if(serviceRightsCollection != null){
                	for(MetaServiceRights serviceRight : serviceRightsCollection){
                		if(serviceRight.getRefOperation().equals(optKey)){
                			mdc.addServiceID(serviceRight.getKey());
                		}
                	}
                }
				dt.next();
			}
		}
		return mdc;
	}

	@Override
	public void appendServiceRights(DefaultContext _context, long operatorKey, Collection<String> addIDs, Collection<String> removeIDs) throws Throwable {
		String saveSQL = "insert into Sys_OperatorServiceRights (OperatorID, ServiceID) values (?,?)";
		String deleteSQL = "delete from Sys_OperatorServiceRights where OperatorID = ? and ServiceID = ?";

		if(removeIDs!=null && removeIDs.size()>0){
			BatchPsPara sparas = new BatchPsPara(deleteSQL);
			PSArgs ps=new PSArgs();
			for(String serviceID:removeIDs){
				ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addStringArg(serviceID);
				sparas.putArgs(ps);
			}
			_context.getDBManager().executeUpdate(sparas);
		}
		
		if(addIDs!=null && addIDs.size()>0){
			BatchPsPara sparas = new BatchPsPara(saveSQL);
			PSArgs ps=new PSArgs();
			for(String serviceID:addIDs){
				ps = new PSArgs();
				ps.addLongArg(operatorKey);
				ps.addStringArg(serviceID);
				sparas.putArgs(ps);
			}
			_context.getDBManager().executeUpdate(sparas);
		}		
	}

	@Override
	public void saveDictEmptRights(DefaultContext _context, boolean emptRight, long operatorKey, String itemKey, DictRights dictRights) throws Throwable {
		// Acts only when the rights object has empty-value or all rights; otherwise the DictID 0
		// row is left untouched.
		if(dictRights.hasEmptRights() || dictRights.hasAllRights()){
			String targetTable = _context.getVE().getMetaFactory().getDataObject(itemKey).getMainTable().getBindingDBTableName();
			targetTable += "_OR";
			String sql = "delete from "+ targetTable + " where OperatorID = ? and DictID = ?";
			// The DictID 0 row is always deleted first, so it exists afterwards only if the insert
			// below runs.
			_context.getDBManager().execPrepareUpdate(sql, operatorKey,0);
			// The reload runs after the delete, so an admin, an open dictionary or a remaining -1
			// marker row reports all rights and skips the insert.
			if(emptRight && !this.loadDictRights(_context, operatorKey, itemKey).hasAllRights()){
				// Only OperatorID and DictID are given; HasRead and HasWrite take the columns'
				// defaults.
				sql = "insert into "  + targetTable + "(OperatorID, DictID) values(?, ?)";
				_context.getDBManager().execPrepareUpdate(sql, operatorKey,0);
			}
		}
	}

	@Override
	public Boolean checkIsAdmin(IDBManager dbManager, Long operatorKey) throws Throwable {
		// Joins the operator's role links to the role table; true as soon as any role row has
		// IsAdmin 1, and false for a null or empty result. Each load method issues this query
		// afresh.
		String sql = "select b.oid, b.isAdmin from SYS_OperatorRole a left join sys_role b on b.oid=a.Role where a.soid = ?";
		DataTable dt = dbManager.execPrepareQuery(sql, operatorKey);
		if(null != dt && !dt.isEmpty()){
			for( int i=0; i<dt.size(); ++i) {
				if( dt.getInt(i,"IsAdmin").intValue() == 1) {
					return true;
				}
			}
		}
		return false;
	}

}
