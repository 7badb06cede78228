/*
 * Turns the advanced-query condition items of a form into a ConditionPairTable grouped by table,
 * sub-table and group, ready for query building. AdvancedQueryHandle first runs transItems once
 * per ConditionParas; transItems attaches each component's MetaCondition to its item and fans
 * multi-target conditions out into extra items. For fields named in the FieldsAdvancedQueryJson
 * context parameter, both methods replace the component condition with a cloned custom condition.
 * That custom condition's filter text and parameters come from the JSON, optionally ANDed with an
 * OID subquery built from the metaFilters parameter. Items are then paired by group head and tail,
 * and high items are listed per table key.
 */
package com.vellelia.yes.mid.io.doc;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.dict.ItemFilterUtil;
import com.vellelia.yes.mid.parameterizedsql.SqlString;
import com.vellelia.yes.struct.condition.ConditionPair;
import com.vellelia.yes.struct.condition.ConditionPairTable;
import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yes.tools.preparesql.PrepareSQL;
import com.vellelia.yigo.meta.common.MetaCondition;
import com.vellelia.yigo.meta.common.MetaConditionTarget;
import com.vellelia.yigo.meta.common.MetaCustomCondition;
import com.vellelia.yigo.meta.common.MetaCustomConditionCollection;
import com.vellelia.yigo.meta.common.MetaCustomConditionPara;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.condition.CompConditionItem;
import com.vellelia.yigo.struct.condition.ConditionItem;
import com.vellelia.yigo.struct.condition.ConditionParas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 高级过滤工具类
 *
 */
public class AdvancedQueriesUtil {
	
	/**
	 * 处理AdvancedQueryHandle
	 * @param form MetaForm
	 * @param conditionParas ConditionParas
	 * @param context DefaultContext
	 * @return ConditionPairTable
	 * @throws Throwable
	 */
    public static ConditionPairTable AdvancedQueryHandle(MetaForm form, ConditionParas conditionParas, DefaultContext context) throws Throwable {
        // Returns null when there are no parameters; otherwise it translates the items once,
        // rebuilds any custom conditions from the current context, pairs the items per table, then
        // adds the high items.
        if (conditionParas == null) {
            return null;
        }

        // The transed flag makes translation run at most once per ConditionParas. The extra target
        // items it appends are then included in the size() loop below.
        if (!conditionParas.isTransed()){
        	transItems(form, conditionParas, context);
        }

        ConditionPairTable pairTable = new ConditionPairTable();
        // Group lookup shared by the sub-table and main-table branches, keyed by tableKey plus "_"
        // plus groupName. It does not include subTableKey, so two sub-tables of one table share a
        // pair for the same group name.
        StringHashMap pairMap = new StringHashMap();

        for (int i = 0; i < conditionParas.size(); i++) {
            ConditionItem item = conditionParas.get(i);
            String groupName = item.getGroup();
            String tableKey = item.getTableKey();
            String subTableKey = item.getSubTableKey();
            String compkey = item.getKey();
            MetaComponent component = form.componentByKey(compkey);
    		// This rebuild runs on every call whether or not the items were already translated, so
    		// the item's meta object reflects the context parameters present now.
    		if(component.getCondition() != null) {//双击 过滤框没值情况下 转换metaCondition
    			Object json = context.getPara("FieldsAdvancedQueryJson");
    			boolean isinField = false;
    			if(json instanceof JSONObject) {
    				isinField = ((JSONObject)json).has(compkey);
    			}
    			if(isinField) {
    				MetaCondition condition = (MetaCondition) component.getCondition().depthClone();
    				// The edits are made on the object returned by depthClone, not on
    				// component.getCondition() itself. The sign is set to 8 and the existing
    				// custom conditions are cleared, so the only custom left is the one built
    				// here.
    				condition.setSign(8);
    				MetaCustomConditionCollection mcondition = condition.getCustoms();
    				mcondition.clear();
    				MetaCustomCondition mcon = new MetaCustomCondition();
    				mcon.setCondition("true");
    				JSONObject valueJson = (JSONObject) ((JSONObject) json).get(compkey);
    				mcon.setFilter((String)valueJson.get("FieldConditionContent")); 
    				String paraStr = (String) valueJson.get("FieldConditionPara");
    				// Drops the first and last character, so the string must have at least two
    				// characters or substring throws. For example "(a=1@b=x)" becomes "a=1@b=x",
    				// which splits into "a=1" and "b=x". A pair with no "=" gets an empty value.
    				paraStr = paraStr.substring(1,paraStr.length()-1);
    				if(StringUtils.isNotEmpty(paraStr)) {
	    				String[] paras = paraStr.split("@");
	    				for(String p : paras){
	    					String[] kvs = p.split("=");
	    		    		String key = kvs[0].trim();
	    		    		String value = "";
	    		    		if(kvs.length > 1){
	    		    			value = kvs[1].trim();
	    		    		}
	    		    		MetaCustomConditionPara para = new MetaCustomConditionPara();
	    		    		para.setKey(key);
	    		 	    	// If the component's table has a column keyed like the component, the
	    		 	    	// value is wrapped in a conversion formula. For example, data type d
	    		 	    	// and value 5 give AdvancedQueriesConvertValue(d,'5'); otherwise the
	    		 	    	// formula is just the quoted value '5'.
	    		 	    	MetaTable metaTable = form.getMetaTable(component.getTableKey());
	    					if(metaTable != null && metaTable.get(compkey) != null){
	    						MetaColumn metaColumn = (MetaColumn)metaTable.get(compkey);
	    						int datatype = metaColumn.getDataType();
	    	    				para.setFormula("AdvancedQueriesConvertValue("+datatype+",'"+value+"')");
	    					}else{
		    		    		para.setFormula("'" + value +"'");
	    					}
	    		    		mcon.add(para);
	    				}
	    				// The metaFilters subquery is built only inside the non-empty parameter
	    				// branch. With an empty parameter string, the filter stays exactly as
	    				// FieldConditionContent.
	    				json = context.getPara("metaFilters");
	    				BaseItemFilter itemfilter = new BaseItemFilter();
	    				if(json instanceof JSONObject && ((JSONObject) json).has(compkey)) {
	    					new MetaCustomCondition().setCondition("true");
	    					valueJson = (JSONObject) ((JSONObject) json).get(compkey);
	    					itemfilter.fromJSON(valueJson);
	    					String itemKey = itemfilter.getItemKey();
	    					StringBuilder sb = new StringBuilder();
	    					// The data object named by the filter's item key supplies the main
	    					// table that the OID subquery selects from.
	    					String mainTableKey = MetaFactory.getGlobalInstance().getDataObject(itemKey).getMainTableKey();
	    					
	    					SqlString sqlSource = new SqlString();
	
	    					PrepareSQL filterSql = ItemFilterUtil.getFilterSQL(context, itemfilter);
	    					StringBuilder builder = new StringBuilder();
	    					builder.append(mcon.getFilter()).append(" and ");
	    					String compTableKey = component.getCondition().getTarget();
	    					// The condition's target names the column tested against the subquery,
	    					// with its column key used when the target is empty.
	    					if(StringUtils.isEmpty(compTableKey)) {
	    						compTableKey = component.getCondition().getColumnKey();
	    					}
	    					StringBuilder sb2 = new StringBuilder();
	    					// A dotted key such as "h.SOID" yields alias "h", giving "SELECT OID
	    					// from T h". An undotted key gets no alias.
	    					String[] arr = compTableKey.split("\\.");
	    					if(arr.length > 1) {
	    						sb2.append("SELECT OID  from ").append(mainTableKey).append(" ").append(arr[0]);
	    					}else {
	    						sb2.append("SELECT OID  from ").append(mainTableKey);
	    					}
	        				// Produces "<key> in (SELECT OID  from <table> [alias] where <filter
	        				// SQL> )". This is ANDed onto the original filter text below.
	        				sb.append(compTableKey).append(" in (").append(sb2).append(" where ").append(filterSql.getSQL()).append(" )");
	    					//把参数替换成${filterN}格式，添加到flier的para的key里
	    					List filtervaluelist = filterSql.getPrepareValues();
	    					if(filtervaluelist != null && filtervaluelist.size() > 0){
	    						// Splits on each "?" placeholder; the trailing " )" always leaves
	    						// a segment after the last one. With two values, "a = ? and b = ?
	    						// )" becomes "a = ${filter0} and b = ${filter1} )", plus
	    						// parameters filter0 and filter1 built like the ones above.
	    						String[] s= sb.toString().split("\\?");
	    						StringBuilder sql = new StringBuilder();
	    						for(int j = 0; j < s.length; j++) {
	    							sql.append(s[j]);
	    							if(j < filtervaluelist.size()){
	    								// mainTableKey is no longer needed after the subquery text
	    								// was built, and is reused here to hold the placeholder.
	    								mainTableKey="${filter"+j+"}";
		    							sql.append(mainTableKey);
		    							MetaCustomConditionPara para = new MetaCustomConditionPara();
		    							para.setKey("filter".concat(String.valueOf(j)));
		    				 	    	MetaTable metaTable = form.getMetaTable(component.getTableKey());
		    							if(metaTable != null && metaTable.get(compkey) != null){
		    								MetaColumn metaColumn = (MetaColumn)metaTable.get(compkey);
		    	    						int datatype = metaColumn.getDataType();
			    			    		    para.setFormula("AdvancedQueriesConvertValue("+datatype+",'"+filtervaluelist.get(j)+"')");
		    							}else{
				    			    		para.setFormula("'" + filtervaluelist.get(j) +"'");
		    							}
		    			    			mcon.add(para);
		    						}
	    						}
	    						
	    						mcon.setFilter(builder.append(sql.toString()).toString());
	    					}else{
	    						// Without prepared values, the filter SQL text is appended as
	    						// SqlString renders it.
	    						mcon.setFilter(builder.append(sqlSource.append(filterSql).getSql()).toString());
	    					}
	    				}
    				}
		    			// The custom condition is attached even when no parameters were given. The
		    			// item then carries the cloned condition in place of whatever transItems
		    			// set.
		    			mcondition.add(mcon);
		    			item.setMetaObject(condition);
    			}
    		}
            // Items with a sub-table go under pairTable's sub-pair map for their table, one list
            // per sub-table key. The other items go into the table's own pair list.
            if (StringUtils.isNotEmpty(subTableKey)) {
                StringHashMap subPairMap = pairTable.getSubPairList(tableKey);
                if (subPairMap == null) {
                    subPairMap = new StringHashMap();
                    pairTable.addSubPairList(tableKey, subPairMap);
                }
                // The list is read before the containsKey check. A key stored with a null value is
                // therefore replaced by a fresh list, not added to.
                ArrayList<ConditionPair> pairList = (ArrayList<ConditionPair>) subPairMap.get(subTableKey);
                if (!subPairMap.containsKey(subTableKey)) {
                    pairList = new ArrayList();
                    subPairMap.put(subTableKey, pairList);
                }
                if (groupName != null && groupName.length() > 0) {// 组名不为空
                    // The first item of a group creates the pair and adds it to the list. A later
                    // item of the same group fills the other end, head or tail, through the shared
                    // map.
                    ConditionPair conditionPair = (ConditionPair) pairMap.get(tableKey + "_" + groupName);
                    if (conditionPair == null) {
                        conditionPair = new ConditionPair();
                        pairMap.put(tableKey + "_" + groupName, conditionPair);
                        pairList.add(conditionPair);
                    }

                    if (item.isGroupHead()) {//是组头or组尾
                        conditionPair.setHead(item);
                    } else {
                        conditionPair.setTail(item);
                    }
                } else {
                    // Ungrouped items each get their own single-item pair.
                    ConditionPair conditionPair = new ConditionPair(item);
                    pairList.add(conditionPair);
                }
            } else {
                ArrayList<ConditionPair> pairList = (ArrayList<ConditionPair>) pairTable.getPairList(tableKey);
                if (pairList == null) {
                    pairList = new ArrayList();
                    pairTable.addPairList(tableKey, pairList);
                }
                if (groupName != null && groupName.length() > 0) {// 组名不为空
                    ConditionPair conditionPair = (ConditionPair) pairMap.get(tableKey + "_" + groupName);
                    if (conditionPair == null) {
                        conditionPair = new ConditionPair();
                        pairMap.put(tableKey + "_" + groupName, conditionPair);
                        pairList.add(conditionPair);
                    }

                    if (item.isGroupHead()) {//是组头or组尾
                        conditionPair.setHead(item);
                    } else {
                        conditionPair.setTail(item);
                    }
                } else {
                    ConditionPair conditionPair = new ConditionPair(item);
                    pairList.add(conditionPair);
                }
            }
        }

        // buildPairMap is called only after every pair has been added.
        pairTable.buildPairMap();

        CompConditionItem compItem;
        // High items are appended to a list per table key, created on first use, keeping their
        // original order.
        for (int i = 0; i < conditionParas.getHighItemsSize(); i++) {
            compItem = (CompConditionItem) conditionParas.getHighItem(i);
            String compKey = compItem.getTableKey();
            ArrayList<CompConditionItem> highList = pairTable.getHighList(compKey);
            if (highList == null) {
                highList = new ArrayList();
                pairTable.addHighList(compKey, highList);
            }
            highList.add(compItem);
        }
        return pairTable;
    }

    /**
     * Returns the text after the last "/", for example "a/b/c" gives "c". It returns an empty
     * string when there is no slash.
     */
    private static String getEntryKey(String target){//用/分割，最后一个/后面的东西
    	String result = "";
    	int pos = target.lastIndexOf("/");
    	if(pos != -1)
    		result = target.substring(pos + 1, target.length());
    	return result;
    }

    
    private static void transItems(MetaForm form, ConditionParas conditionParas, DefaultContext context) throws Throwable
    {
    	// Setting the flag first marks the parameters as translated before any item is processed.
    	conditionParas.setTransed(true);
    	// The size is captured before the loop, and the extra items are only added after it. Items
    	// created here are therefore never translated again.
    	int itemSize = conditionParas.size();
    	ConditionItem item;
    	// Extra items hold the copies made for additional condition targets; they are appended to
    	// conditionParas once the loop ends.
    	List<ConditionItem> extraItems = new ArrayList<ConditionItem>();
    	for (int i=0; i<itemSize; i++) {
    		item = conditionParas.get(i);
    		String itemKey = item.getKey();
    		MetaComponent component = form.componentByKey(itemKey);
    		MetaCondition condition = null;
    		boolean hasCustom = false;
    		boolean existComp = false;
    		if(component.getCondition() != null) {//双击 过滤框没值情况下 转换metaCondition
    			Object json = context.getPara("FieldsAdvancedQueryJson");
    			boolean isinField = false;
    			if(json instanceof JSONObject) {
    				isinField = ((JSONObject)json).has(itemKey);
    			}
    			// Fields without JSON content use the component's condition object directly,
    			// uncloned. Fields with JSON content get a cloned custom condition, built the same
    			// way as in AdvancedQueryHandle.
    			if(!isinField) {
    				condition = component.getCondition();
    			}else {
    				hasCustom = true;
    				condition = (MetaCondition) component.getCondition().depthClone();
    				condition.setSign(8);
    				MetaCustomConditionCollection mcondition = condition.getCustoms();
    				mcondition.clear();
    				MetaCustomCondition mcon = new MetaCustomCondition();
    				mcon.setCondition("true");
    				JSONObject valueJson = (JSONObject) ((JSONObject) json).get(itemKey);
    				mcon.setFilter((String)valueJson.get("FieldConditionContent")); 
    				String paraStr = (String) valueJson.get("FieldConditionPara");
    				paraStr = paraStr.substring(1,paraStr.length()-1);
    				if(StringUtils.isNotEmpty(paraStr)) {
	    				String[] paras = paraStr.split("@");
	    				for(String p : paras){
	    					String[] kvs = p.split("=");
	    		    		String key = kvs[0].trim();
	    		    		String value = "";
	    		    		if(kvs.length > 1){
	    		    			value = kvs[1].trim();
	    		    		}
	    		    		MetaCustomConditionPara para = new MetaCustomConditionPara();
	    		    		para.setKey(key);
	    		 	    	MetaTable metaTable = form.getMetaTable(component.getTableKey());
	    					if(metaTable != null && metaTable.get(itemKey) != null){
		    					MetaColumn metaColumn = (MetaColumn)metaTable.get(itemKey);
		    					int datatype = metaColumn.getDataType();
		    					para.setFormula("AdvancedQueriesConvertValue("+datatype+",'"+value+"')");
		    				}else{
			    		    	para.setFormula("'" + value +"'");
		    				}
	    		    		mcon.add(para);
	    				}
	    				json = context.getPara("metaFilters");
	    				BaseItemFilter itemfilter = new BaseItemFilter();
	    				if(json instanceof JSONObject && ((JSONObject) json).has(itemKey)) {
	    					new MetaCustomCondition().setCondition("true");
	    					valueJson = (JSONObject) ((JSONObject) json).get(itemKey);
	    					itemfilter.fromJSON(valueJson);
	    					String itemKeyFilter = itemfilter.getItemKey();
	    					StringBuilder sb = new StringBuilder();
	    					String mainTableKey = MetaFactory.getGlobalInstance().getDataObject(itemKeyFilter).getMainTableKey();
	    					SqlString sqlSource = new SqlString();
	
	    					PrepareSQL filterSql = ItemFilterUtil.getFilterSQL(context, itemfilter); 
	    					StringBuilder builder = new StringBuilder();
	    					builder.append(mcon.getFilter()).append(" and ");
	    					String compTableKey = component.getCondition().getTarget();
	    					if(StringUtils.isEmpty(compTableKey)) {
	    						compTableKey = component.getCondition().getColumnKey();
	    					}
	    					StringBuilder sb2 = new StringBuilder();
	    					String[] arr = compTableKey.split("\\.");
	    					if(arr.length > 1) {
	    						sb2.append("SELECT OID  from ").append(mainTableKey).append(" ").append(arr[0]);
	    					}else {
	    						sb2.append("SELECT OID  from ").append(mainTableKey);
	    					}
	        				sb.append(compTableKey).append(" in (").append(sb2).append(" where ").append(filterSql.getSQL()).append(" )");
	    					//把参数替换成${filterN}格式，添加到flier的para的key里
	    					List filtervaluelist = filterSql.getPrepareValues();
	    					if(filtervaluelist != null && filtervaluelist.size() > 0){
	    						String[] s= sb.toString().split("\\?");
	    						StringBuilder sql = new StringBuilder();
	    						for(int j = 0; j < s.length; j++) {
	    							sql.append(s[j]);
	    							if(j < filtervaluelist.size()){
	    								mainTableKey="${filter"+j+"}";
		    							sql.append(mainTableKey);
		    							MetaCustomConditionPara para = new MetaCustomConditionPara();
		    							para.setKey("filter".concat(String.valueOf(j)));
		    				 	    	MetaTable metaTable = form.getMetaTable(component.getTableKey());
		    							if(metaTable != null && metaTable.get(itemKey) != null){
		    								MetaColumn metaColumn = (MetaColumn)metaTable.get(itemKey);
		    								int datatype = metaColumn.getDataType();
				    		    			para.setFormula("AdvancedQueriesConvertValue("+datatype+",'"+filtervaluelist.get(j)+"')");
		    							}else{
				    			    		para.setFormula("'" + filtervaluelist.get(j) +"'");
		    							}
				    					mcon.add(para);
		    						}
	    						}
	    						
	    						mcon.setFilter(builder.append(sql.toString()).toString());
	    					}else{
	    						mcon.setFilter(builder.append(sqlSource.append(filterSql).getSql()).toString());
	    					}
	    				}
    				}
		    			mcondition.add(mcon);
    			}
    		}
    		item.setMetaObject(condition);
    		// A condition with its own table key copies its values onto the item. Every target
    		// then gets a clone of the item.
    		if(StringUtils.isNotEmpty(condition.getTableKey())){
    			item.copyValue(condition);
    			existComp = true;
    		}
    		Iterator<MetaConditionTarget> targets = condition.getTargets().iterator();
    		while(targets.hasNext()){
    			MetaConditionTarget target = targets.next();
    			if(!hasCustom) {

        			// Without an own table key, the first target retargets the original item in
        			// place and each later target gets a clone. For example, targets A and B leave
        			// the item on A and add one extra item for B. Custom conditions create no
        			// target items.
        			ConditionItem nextItem = existComp ? item.clone() : item;
    				nextItem.copyValue(condition);
    				nextItem.setTableKey(target.getTableKey());
    				nextItem.setColumnKey(target.getColumnKey());
    				nextItem.setTarget(target.getTarget());
        			if(existComp){
            			extraItems.add(nextItem);
        			}
        			// After the first target, every later target produces a clone.
        			existComp = true;
    			}
    		}
    	}
    	
    	// Appending only now keeps the loop above bounded to the original items.
    	Iterator<ConditionItem> it = extraItems.iterator();
    	while(it.hasNext()){
    		conditionParas.add(it.next());
    	}
    }
    
    

}
