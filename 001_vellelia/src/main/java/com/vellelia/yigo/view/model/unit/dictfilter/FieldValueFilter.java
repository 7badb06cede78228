/*
 * Holds a field-value dictionary filter: a comparison operator, condition text, and a list of
 * configured values that are resolved at run time into the inherited values and dataTypes lists.
 * setFilterValue sorts the entries into flags, needRefresh combines them with a loaded marker and
 * an optional FilterDependency, and refreshFilterValue rebuilds the lists only when needRefresh
 * allows. Each entry comes from a grid cell in the current row, a form component, a formula
 * evaluated at the unit's location, or constant text. Equality uses item key and filter index.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.common.util.BaseTypeUtil;
import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FieldValueFilter extends BaseItemFilter implements IDictFilter
{
    /**
     * Comparison mode set through setOp.
     */
    private int op = 0;
    private String condition = "";
    private List<FilterValue> filterValues = new ArrayList<FilterValue>();
    /**
     * True once a refresh has completed; after that, an all-constant list is not rebuilt.
     */
    private boolean bLoaded = false;
    private boolean isAllConst = true;
    private boolean alwaysLoad = false;
    
    private FilterDependency filterDependency = null;
    
    /**
     * Reads and writes the inherited itemKey field, which equals also compares.
     */
    public String getItemKey()
    {
        return itemKey;
    }

    public void setItemKey(String itemKey)
    {
        this.itemKey = itemKey;
    }

    public String getCondition()
    {
        return condition;
    }

    /**
     * 设定Condition
     * @param condition
     */
    public void setCondition(String condition)
    {
        this.condition = condition;
    }
    
    public void setFilterValue(List<FilterValue> filterValues)
    {
        this.filterValues = filterValues;

        //(预先做内部优化判定,仅常量方式时不需要重新刷新)
        for (FilterValue fv : this.filterValues)
        {
            if (fv.getType() != 2)
            {
                isAllConst = false;
            }
            if (fv.getType() == 1)
            {
                //(公式方式需要每次都重新刷新)
                alwaysLoad = true;
                break;
            }
        }
    }
    
    /**
     * Formula entries force a refresh every time. Without a dependency, the list loads once and
     * afterwards reloads only if some entry is not constant. With a dependency, a loaded
     * all-constant list is skipped and every other case asks isChange, so a cell-based list
     * reloads only when a depended field changes.
     */
    private boolean needRefresh(IUnitContext context, IForm form) throws Throwable
    {
        if (alwaysLoad)
        {
            return true;
        }
        else if (this.filterDependency == null)
        {
            if (false == bLoaded || false == isAllConst)
            {
                return true;
            }
        }
        else
        {
            if (isAllConst && bLoaded)
            {
                return false;
            }
            else
            {
                if (this.filterDependency != null )
                {
                    if (this.filterDependency.isChange(context, form))
                    {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }
    
    public boolean refreshFilterValue(IUnitContext context, IForm form) throws Throwable
    {
        if(!needRefresh(context, form))
            return false;

        System.out.println("FieldValueFilter refresh...");
        Object value = null;
        values.clear();
        dataTypes.clear();
        for (FilterValue fvalue : filterValues)
        {
            // Every type reads refValueKey, not the parameter value, as its source key or
            // constant.
            String refValueKey = fvalue.getRefValueKey();
            value = null;
            switch(fvalue.getType()) 
            {
                case 0:
                    CellLocation loc = form.findCellLocation(refValueKey);
                    if(loc != null)
                    {
                        String gridKey = loc.getKey();
                        int column = loc.getColumn();
                        // With no unit context, the row passed to getCellValue is -1.
                        int row = context != null ? context.getRow() : -1;
                        value = form.getCellValue(gridKey, row, column);
                    }
                    else
                    {
                        if(form.findComponent(refValueKey) != null)
                        {
                            value = form.getValue(refValueKey);
                        }
                    }
                    // An ItemData is replaced by its OID, so the filter holds an identifier.
                    if (value instanceof ItemData){
                        value = ((ItemData)value).getOID();
                    }
                    break;
                case 1:
                    // A fresh location context is built for each formula entry; without a unit
                    // context, eval gets null.
                    SimpleLocationCtxHack ctx = null;
                    if( context != null )
                    {
                        ctx = new SimpleLocationCtxHack(context.getGridKey(), context.getRow(), context.getColumn());
                    }
                    value = form.eval(0, refValueKey, null, ctx);
                    break;
                case 2:
                    value = refValueKey;
                    break;
                default:
                    break;
            }
            
            // One value and one data type are appended per entry, null for unknown types, so both
            // lists keep the length of filterValues.
            values.add(value);
            dataTypes.add(fvalue.getDataType());
        }
        
        bLoaded = true;
        return true;
    }
    
    /**
     * 设置比较方式
     * @param op
     */
    public void setOp(int op)
    {
        this.op = op;
    }
    
    /**
     * Picks the comparison by the runtime type code of value and converts target to that type
     * before compareTo; a value of any other type returns -1.
     */
    private int compare(Object value, Object target)
    {   
        int index = -1;

        switch (BaseTypeUtil.getType(value))
        {
        case 1: // Integer
        {
            Integer source = (Integer) value;
            index = source.compareTo(TypeConvertor.toInteger(target));
            break;
        }
        case 7: // Long
        {
            Long source = (Long) value;
            index = source.compareTo(TypeConvertor.toLong(target));
            break;
        }
        case 2: // String
        {
            String source = (String) value;
            index = source.compareTo(TypeConvertor.toString(target));
            break;
        }
        case 4: // BigDecimal
        {
            BigDecimal source = (BigDecimal) value;
            index = source.compareTo(TypeConvertor.toBigDecimal(target));
            break;
        }
        case 6: // Boolean
        {
            Boolean source = (Boolean) value;
            index = source.compareTo(TypeConvertor.toBoolean(target));
            break;
        }
        case 3: // Date
        {
            Date source = (Date) value;
            index = source.compareTo(TypeConvertor.toDate(target));
            break;
        }
        default:
            break;
        }

        return index;
    }

    @Override
    public void setDependency(FilterDependency filterDependency)
    {
        this.filterDependency = filterDependency;
    }
    
    @Override
    public FilterDependency getDependency()
    {
        return  filterDependency;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof FieldValueFilter))
        {
            return false;
        }
        FieldValueFilter tmp = (FieldValueFilter)obj;
        
        // Matches any FieldValueFilter with the same item key, ignoring case, and the same
        // position within its item filter.
        if (tmp.getItemKey().equalsIgnoreCase(itemKey) && tmp.getFilterIndex() == filterIndex)
        {
            return true;
        }
        return false;
    }
}
