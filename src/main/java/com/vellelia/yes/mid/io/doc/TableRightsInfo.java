/*
 * Checks whether an operator may read or write the dictionary values held in a data table's
 * columns, and collects the values that fail. checkRights resets state and loads the operator's
 * roles from SYS_OperatorRole. load then merges operator and role DictRights into per-column id
 * lists, and rowCheck compares each row's values with those lists, recording denied ids per
 * dictionary item key in shared maps. In those lists -1 marks full rights and 0 stands for an
 * allowed empty value. getErrorInfo only reads the denial maps, so they hold data only after
 * rowCheck has run.
 */
package com.vellelia.yes.mid.io.doc;

import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.mid.i18n.StringTable;
import com.vellelia.yes.mid.rights.IRightsProxy;
import com.vellelia.yes.mid.rights.MidRightsProxyFactory;
import com.vellelia.yes.mid.util.MetaColumnRightsUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.rights.DictRights;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class TableRightsInfo {
	/**
	 * needCheck becomes true in load once any column that needs rights gets a rights list. The
	 * column maps hold allowed ids per column key, and the dynamic maps add a second level keyed
	 * by dictionary item key.
	 */
	private Boolean needCheck = false;	private Map<String, List<Long>> columnWriteRightsMap = new HashMap<String, List<Long>>(); 	private Map<String, List<Long>> columnReadRightsMap = new HashMap<String, List<Long>>();private Map<String, HashMap<String, List<Long>>> dynamicColumnWriteRightsMap = new HashMap<String, HashMap<String, List<Long>>>();	private Map<String, HashMap<String, List<Long>>> dynamicColumnReadRightsMap = new HashMap<String, HashMap<String, List<Long>>>();
    /**
     * Denied ids collected by rowCheck, keyed by dictionary item key; each list holds a given id
     * only once.
     */
    private Map<String, List<Long>> noReadRightsDatas = new HashMap<String, List<Long>>();    private Map<String, List<Long>> noWriteRightsDatas = new HashMap<String, List<Long>>();

	/**
	 * Both proxies stay null until initailizeParas creates them, and load dereferences them, so
	 * that method must run first.
	 */
	private IRightsProxy operatorProxy = null;
	private IRightsProxy roleProxy = null;
	/**
	 * Filled by checkRights or initPara4Check from SYS_OperatorRole; load merges each role's
	 * rights after the operator's own.
	 */
	private Long operatorID = 0L;private List<Long> roleIDList = new ArrayList<Long>();
	private DefaultContext _context;
	
	public TableRightsInfo(DefaultContext _context) {
		this._context = _context;
	}
	
	/**
	 * Discards everything from a previous check so that denials and roles of an earlier operator
	 * do not carry over; operatorID goes back to 0 until the caller sets it.
	 */
	public void initailizeParas() {

		needCheck = false;
		columnWriteRightsMap = new HashMap<String, List<Long>>();
		columnReadRightsMap = new HashMap<String, List<Long>>();;
		dynamicColumnWriteRightsMap = new HashMap<String, HashMap<String, List<Long>>>();
		dynamicColumnReadRightsMap = new HashMap<String, HashMap<String, List<Long>>>();
        noReadRightsDatas = new HashMap<String, List<Long>>();        noWriteRightsDatas = new HashMap<String, List<Long>>();

		this.operatorProxy = MidRightsProxyFactory.getInstance()
				.createOperatorRightsProxy(this._context);
		this.roleProxy = MidRightsProxyFactory.getInstance()
				.createRoleRightsProxy(this._context);
		operatorID = 0L;
		roleIDList = new ArrayList<Long>();
	}

	/**
	 * For each column that needs rights and is bound to a DB column, converts every row's value to
	 * Long and records it as denied when it is missing from the column's read or write list.
	 * Always returns true; the outcome lives in noReadRightsDatas and noWriteRightsDatas.
	 */
	public boolean rowCheck(MetaTable mtb,String formKey, 
			String tableKey, DataTable dataTable) throws Throwable {
		Iterator<MetaColumn> iterator = mtb
				.iterator();
		while (iterator.hasNext()) {
			MetaColumn col = iterator.next();
			String columnKey = col.getKey();
			String dbColumnName = col.getBindingDBColumnName();

			// 动态项标识
			List<String> itemKeyList = MetaColumnRightsUtil.getItemKey(col, formKey, tableKey, dataTable );
            
			// 是否需要权限 且 物理字段不为空
			if (MetaColumnRightsUtil.isNeedRight(col, formKey, tableKey, dataTable) && !StringUtil.isBlankOrNull(dbColumnName)) {
				// 非动态项，例如普通列、IsDynamic = false的
				if (!MetaColumnRightsUtil.isDynamicComponent(formKey,tableKey, columnKey)) {	
					String itemKey = itemKeyList.get(0);
					//dataTable循环判断data的值是否在rights里面
					if (dataTable!=null&&!dataTable.isEmpty()) {  						

						for (int i = 0; i < dataTable.size(); i++) {
												
							Long data = TypeConvertor.toLong(dataTable.getObject(i, columnKey));
					
							//可读与可写的datalist							
							List<Long> writeDataList = columnWriteRightsMap
									.get(columnKey);							
							List<Long> readDataList = columnReadRightsMap
									.get(columnKey);
							//有全部可读或可写权限的，不考虑数据
							if (readDataList.contains(-1L)||writeDataList.contains(-1L)) {
								continue;
							}
							
							// Example: with read list [3, 0], a row value of 5 is put under
							// itemKey in noReadRightsDatas, while a value of 3 passes.
							if (readDataList != null && !readDataList.contains(data)) {								
								//否决数据
								if (!this.noReadRightsDatas.containsKey(itemKey)) {
									this.noReadRightsDatas.put(itemKey, new ArrayList<Long>());
								}	
                                // The containment check keeps each denied id once, even when many
                                // rows hold it.
                                if (!this.noReadRightsDatas.get(itemKey).contains(data)) {  
								    this.noReadRightsDatas.get(itemKey).add(data);	
                                }							
								
							}
							if (writeDataList != null && !writeDataList.contains(data)) {																
								//否决数据
								if (!this.noWriteRightsDatas.containsKey(itemKey)) {
									this.noWriteRightsDatas.put(itemKey, new ArrayList<Long>());
								}								
                                if (!this.noWriteRightsDatas.get(itemKey).contains(data)) {  
								    this.noWriteRightsDatas.get(itemKey).add(data);
                                }	
							}						
						}
					} 
				} else {

					for (int i = 0; i < dataTable.size(); i++) {
						// 动态项，例如Combo、AutoTree等IsDynamic = true的
						// 可能是当前列，也可能是其他列
						Long data = TypeConvertor.toLong(dataTable.getObject(i, columnKey));
						// 动态项的字典key取自关联列在当前行的值
            			String itemKey = MetaColumnRightsUtil.getDynamicComponentRefKey(formKey, tableKey, columnKey);
            			// The dictionary key is resolved in three steps: the referenced component
            			// key, that component's column key, then that column's value in row i.
            			// Rows of one column can therefore use different dictionaries, and denials
            			// are grouped by that per-row key.
            			itemKey = MetaColumnRightsUtil.getColumnKeyOfDynamicComponent(formKey,itemKey); 
					    itemKey = TypeConvertor.toString(dataTable.getObject(i, itemKey));											 
						
						// Lists come from the map load built for this column, keyed by the per-row
						// dictionary key; a key that load did not see yields null, and the row is
						// then not denied.
						List<Long> writeDataList = dynamicColumnWriteRightsMap
								.get(col.getKey()).get(itemKey);
						
						List<Long> readDataList = dynamicColumnReadRightsMap
								.get(col.getKey()).get(itemKey);
						//有全部可读或可写权限的，不考虑数据
						if ((readDataList != null && readDataList.contains(-1L))||(writeDataList != null && writeDataList.contains(-1L))) {
							continue;
						}
						if (readDataList != null && !readDataList.contains(data)) {							
							//否决数据
							if (!this.noReadRightsDatas.containsKey(itemKey)) {
								this.noReadRightsDatas.put(itemKey, new ArrayList<Long>());
							}	
                            if (!this.noReadRightsDatas.get(itemKey).contains(data)) {  
							    this.noReadRightsDatas.get(itemKey).add(data);
                            }		
						    							
						}
						if (writeDataList != null && !writeDataList.contains(data)) {															
							//否决数据
							if (!this.noWriteRightsDatas.containsKey(itemKey)) {
								this.noWriteRightsDatas.put(itemKey, new ArrayList<Long>());
							}
                            if (!this.noWriteRightsDatas.get(itemKey).contains(data)) {  
							    this.noWriteRightsDatas.get(itemKey).add(data);
                            }									
						}	
					}			
				}
			}
		}
		return true;
	}	
	/**
	 * 预加载加载
	 * @param mtb
	 * @param formKey
	 * @param tableKey
	 * @param dataTable
	 * @throws Throwable
	 */
	public void load(MetaTable mtb,String formKey, String tableKey, DataTable dataTable) throws Throwable{
		// Per column, operator rights and each role's rights for the item key are merged. Full
		// rights become [-1]; otherwise the list holds the granted read or write ids plus 0 when
		// empty values are allowed. Example: read ids 3 and 7 with empty rights give [3, 7, 0].
		// Starting needCheck at false lets checkRights skip rowCheck when no column needs rights.
		needCheck = false;
		Iterator<MetaColumn> columns = mtb.iterator();
		while (columns.hasNext()) {
			MetaColumn col = columns.next();

			String columnKey = col.getKey();
			String dbColumnName = col.getBindingDBColumnName();
			if (MetaColumnRightsUtil.isNeedRight(col, formKey, tableKey, dataTable) && !StringUtil.isBlankOrNull(dbColumnName)) {	
				// 动态项标识，如果是动态项例如B1、B2，则返回的是动态项ID列表,否则就是自身列ID
				List<String> itemKeyList = MetaColumnRightsUtil.getItemKey(col, formKey, tableKey, dataTable);

				// 非动态项
				if (!MetaColumnRightsUtil.isDynamicComponent(formKey,tableKey, columnKey)) 
				{
					String itemKey = itemKeyList.get(0);
					// 权限数据对象，保存OperatorRights加上RoleRights，合并后的权限
					DictRights dictRights = new DictRights(itemKey);					
					DictRights tempDictRights;
				    tempDictRights = operatorProxy.loadDictRights(operatorID, itemKey);						
					dictRights.merge(tempDictRights);
					if (roleIDList != null && !roleIDList.isEmpty()) {

						for (long roleID : roleIDList) {
						    tempDictRights = roleProxy.loadDictRights(roleID, itemKey);
							
							dictRights.merge(tempDictRights);
						}
					}

					// When the column already has a list, only new read ids are appended; the -1
					// and 0 markers are added only when a list is first built.
					if (columnReadRightsMap.containsKey(columnKey)) {						
						for (Long id : dictRights.getReadRightIds()) {
							needCheck = true;
							if (!columnReadRightsMap.get(columnKey).contains(id)) {
								columnReadRightsMap.get(columnKey).add(id);
							}
						}
					} else {
						List<Long> idListRead = new ArrayList<Long>();						
						
						if (!dictRights.hasAllRights()) {
							idListRead.addAll(dictRights.getReadRightIds());							
							//需要加无
							if (dictRights.hasEmptRights()) {								
								// 0 is the empty-value marker that getErrMsg later shows as the
								// empty text.
								idListRead.add(0L);																							
							}														
						} else {
							//表示全权
							idListRead.add(-1L);
						}
						needCheck = true;
						columnReadRightsMap.put(columnKey, idListRead);
					}
					// 初始化逻辑差不多
					if (!columnWriteRightsMap.containsKey(columnKey)) {
						List<Long> idListWrite = new ArrayList<Long>();
						if (!dictRights.hasAllRights()) {
							idListWrite.addAll(dictRights.getWriteRightIds());
							
							if (dictRights.hasEmptRights()) {							
								idListWrite.add(0L);																				
							}							
						} else {
							idListWrite.add(-1L);
						}
						needCheck = true;
						columnWriteRightsMap.put(columnKey, idListWrite);
					} else {						
						for (Long id : dictRights.getWriteRightIds()) {
							needCheck = true;
							if (!columnWriteRightsMap.get(columnKey).contains(
									id)) {
								columnWriteRightsMap.get(columnKey).add(id);
							}
						}
					}
				}
				// 动态项，例如Combo、AutoTree等
				else {
					// Fresh per-item maps for this column; once the loop ends they replace any
					// earlier entry for the column.
					HashMap<String, List<Long>> wHashMap = new HashMap<String, List<Long>>(); 
					HashMap<String, List<Long>> rHashMap = new HashMap<String, List<Long>>();
					for (String itemKey : itemKeyList) {						
						DictRights dictRights = new DictRights(itemKey);
						
						DictRights tempDictRights;					
						tempDictRights = operatorProxy.loadDictRights(operatorID, itemKey);			
												
						dictRights.merge(tempDictRights);
	
						if (roleIDList != null && !roleIDList.isEmpty()) {
							for (long roleID : roleIDList) {								
								tempDictRights = roleProxy.loadDictRights(
										roleID, itemKey);		
								dictRights.merge(tempDictRights);
							}
						}
					
						if (dynamicColumnReadRightsMap.containsKey(columnKey)) {							
							for (Long id : dictRights.getReadRightIds()) {
								needCheck = true;
								if (!rHashMap.get(itemKey).contains(id)) {
									rHashMap.get(itemKey).add(id);
								}
							}
						} else {
							List<Long> arrayListRead = new ArrayList<Long>();
							if (!dictRights.hasAllRights()) {																	
								arrayListRead.addAll(dictRights.getReadRightIds());
								
								if (dictRights.hasEmptRights()) {																	
									arrayListRead.add(0L);																					
								}													
							} else {
								//表示全权
								arrayListRead.add(-1L);
							}
							needCheck = true;
							rHashMap.put(itemKey,arrayListRead);
						}
						// 初始化逻辑差不多
						if (!dynamicColumnWriteRightsMap.containsKey(columnKey)) {
							List<Long> arrayListWrite = new ArrayList<Long>();							
							if (!dictRights.hasAllRights()) {
								//有权限的
								arrayListWrite.addAll(dictRights.getWriteRightIds());								
								
								if (dictRights.hasEmptRights()) {									
									arrayListWrite.add(0L);																						
								}							
							} else {
								//表示全权
								arrayListWrite.add(-1L);	
							}
							needCheck = true;
							wHashMap.put(itemKey, arrayListWrite);
						} else {					
							for (Long id : dictRights.getWriteRightIds()) {
								needCheck = true;
								if (!wHashMap.get(itemKey).contains(id)) {
									wHashMap.get(itemKey).add(id);
								}
							}
						}	
					}
					
					dynamicColumnWriteRightsMap.put(columnKey, wHashMap);
					dynamicColumnReadRightsMap.put(columnKey, rHashMap);
					
				}
			}
		}
	}
	/**
	 * Builds entries such as ItemKey=K,Data=空值,C5 joined by commas. 0 shows as the empty-value
	 * text, and any other id shows the dictionary item's Code, or its caption when Code is empty.
	 * Ids missing from the dictionary cache are skipped, and a key whose ids were all skipped adds
	 * nothing. Trailing commas are trimmed at both levels.
	 */
	private String getErrMsg(Map<String, List<Long>> noRightsDatas) throws Throwable {
		
		String errMsg = "";
		for (String key:noRightsDatas.keySet()) {
			List<Long> list = noRightsDatas.get(key);
			String captions = "";
			for (long oid:list) {
				if (oid==0) {
					captions += "空值,";
				} else {
					// 字典名: 字典中文描述
					Item dicItem = _context.getVE().getDictCache().getItem(key,oid); 
					if(dicItem==null){
                        continue;
                    }
					
					String code = TypeConvertor.toString(dicItem.getValue("Code"));
					captions += (code.length()==0?dicItem.getCaption():code)+",";
				}
			}
			if (captions.length()>0) {
				captions = captions.substring(0, captions.length()-1);
				errMsg+="ItemKey="+key+",Data="+captions+",";
			}
		}
		if (errMsg.length()>0) {
			errMsg = errMsg.substring(0, errMsg.length()-1);
		}

		return errMsg;
	}
	/**
	 * Returns quietly when no column needs rights. Only read denials raise the exception; write
	 * denials are collected but left out of the message.
	 */
	public void checkRights(Long operatorID,MetaDataObject metaObj ,String formKey,  MetaTable mtb, DataTable dataTable) throws Throwable{
		initailizeParas();
		this.operatorID = operatorID;
		String sql = "select * from SYS_OperatorRole where soid=?";
		// Every role linked to the operator is collected so that load can merge its rights.
		DataTable dt = _context.getDBManager().execPrepareQuery(sql, new Object[] { this.operatorID});
		for (int x=0;x<dt.size();x++) {
			Long roleID = dt.getLong(x,"Role");
			roleIDList.add(roleID);
		}		
		String tableKey = mtb.getKey();		

		//查询出预加载结果
		load(mtb,formKey,tableKey,dataTable);
		if (!needCheck) {
			//提前校验，提升效率
			return;	
		}
		rowCheck(mtb,formKey, tableKey, dataTable);
		if (!this.noReadRightsDatas.isEmpty()) {
			String msgNoRrigts = getErrMsg(this.noReadRightsDatas);
			//暂不提示写权限
			String msgNoWrites = "";
		
			throw new Exception("当前用户缺失如下权限:" 
		    + (msgNoRrigts.length()>0?"【读权限"+msgNoRrigts+"】":"") 
		    + (msgNoWrites.length()>0?"【写权限"+msgNoWrites+"】":"")//暂时不考虑无写权限的
		    + ",请联系管理员!");
		}
	}

	/**
	 * Set by initPara4Check; getErrorInfo reports write denials only when this is true.
	 */
	private boolean isCheckWrite = false;
	public  boolean isNeedCheck() {
	    return this.needCheck;
	}
	/**
	 * Prepares the same state as the start of checkRights but runs neither load nor rowCheck, so
	 * the denial maps stay empty until those are called.
	 */
	public void initPara4Check(Long operatorID,boolean isCheckWrite) throws Throwable  {
		initailizeParas();
		this.isCheckWrite = isCheckWrite;
		this.operatorID = operatorID;
		String sql = "select * from SYS_OperatorRole where soid=?";
		DataTable dt = _context.getDBManager().execPrepareQuery(sql, new Object[] { this.operatorID});
		for (int x=0;x<dt.size();x++) {
			Long roleID = dt.getLong(x,"Role");
			roleIDList.add(roleID);
		}
	}
	
	/**
	 * Uses the _context parameter, not the field, for metadata and dictionary lookups. Reports a
	 * single denial: the first key in HashMap iteration order, which is unspecified, and the first
	 * id recorded under it. Read denials take priority over write denials.
	 */
	public  String  getErrorInfo(DefaultContext _context, MetaTable mtb, DataTable dataTable) throws Throwable  {		
		if (this.noReadRightsDatas.isEmpty() && (this.noWriteRightsDatas.isEmpty() || !isCheckWrite) ){
			return "";
		}

		IMetaFactory factory = _context.getVE().getMetaFactory();

		String formKey =_context.getFormKey();
		MetaForm metaform = factory.getMetaForm(formKey);
		String formCaption = metaform.getCaption();
		
		String itemKey = "";	
		Long value =0L;				

		if (!this.noReadRightsDatas.isEmpty()) {
		    Optional<String> o = this.noReadRightsDatas.keySet().stream().findFirst();
            if (o.isPresent()) {
                itemKey = o.get();
                value = this.noReadRightsDatas.get(itemKey).get(0);
		                
		    }
		}else{
		    Optional<String> o = this.noWriteRightsDatas.keySet().stream().findFirst();
		    if (o.isPresent()) {
	            itemKey = o.get();
                value = this.noWriteRightsDatas.get(itemKey).get(0);                
            }
		}

		//第一个的错误
		MetaDataObject obj = factory.getDataObject(itemKey);
		String itemCaption = obj.getCaption();
		
		//空值 无需取
		String itemValue = "";
		// Id 0 stands for an empty value, so no dictionary item is looked up and itemValue stays
		// empty.
		if (value.compareTo(0L)>0) {
			//字典名: 字典描述
		    Item item = _context.getVE().getDictCache().getItem(itemKey,value);				
			itemValue =(String) item.getValue("Code");							
		}
		
		Iterator<MetaColumn> columns = mtb.iterator();		
		//表格列key
		String columnKey = "";
		//列名
		String columnCaption = "";
		// Finds the first column bound to the same dictionary whose value from dataTable.getLong
		// equals the denied id. Columns without a data element are skipped; if none matches, the
		// column key and caption stay empty.
		while (columns.hasNext()) {
			MetaColumn col = columns.next();		
			//动态id判断是否一致，当前只处理非动态id
			if (col.getDataElement()==null) {
				continue;
			}
			else if (itemKey.equalsIgnoreCase(col.getDataElement().getDomain().getItemKey()) 
					&& value.equals(dataTable.getLong(col.getKey()))) {
				columnKey = col.getKey();
				columnCaption = col.getCaption();				
				break;	
			}			
		}

		// The format receives seven arguments in this order: form key and caption, column key and
		// caption, item key and caption, then the item code.
		String format = StringTable.getString(null, "", "NoDataObjectAccessPermission");
		return String.format(format, formKey,formCaption,columnKey,columnCaption,itemKey,itemCaption,itemValue);
		
	}

}
