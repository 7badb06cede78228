/*
 * Dictionary item filter whose parameter values are recomputed from the form before use.
 * setFilterValue sorts the parameters by type and sets the flags that needRefresh reads.
 * refreshFilterValue then rebuilds the inherited values and dataTypes lists, one entry per
 * parameter and in parameter order. Each entry is a cell or component value, a formula result or
 * the literal text. When a dependency is set, it decides whether a filter with non-constant
 * parameters reloads.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.tools.dic.filter.BaseItemFilter;
import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.base.CellLocation;
import com.vellelia.yigo.view.model.base.SimpleLocationCtxHack;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

import java.util.ArrayList;
import java.util.List;

public class CustomFilter extends     BaseItemFilter implements IDictFilter
{
    private List<FilterValue> filterValues = new ArrayList<FilterValue>();
    private String condition = "";

    private boolean bLoaded = false;
    private boolean isAllConst = true;
    private boolean alwaysLoad = false;
    
    private FilterDependency filterDependency = null;

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    /**
     * alwaysLoad wins over everything else. With no dependency, the filter loads until its first
     * load and then reloads every time if any parameter is non-constant. With a dependency, an
     * all-constant filter loads once, and any other filter reloads only when isChange reports a
     * change.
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
                    if (filterDependency.isChange(context, form))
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
        
        System.out.println("CustomSetFilter refresh...");
        Object value = null;
        
        // Both lists are cleared together, so values and dataTypes stay index-aligned with
        // filterValues.
        values.clear();
        dataTypes.clear();
        SimpleLocationCtxHack ctx = null; 
        for (FilterValue fvalue : filterValues)
        {
            String tempValue = fvalue.getParaValue();
            value = null;
            
            switch(fvalue.getType()) 
            {
                case 0: // 单元格或组件值
                    CellLocation loc = form.findCellLocation(tempValue);
                    if(loc != null)
                    {
                        String gridKey = loc.getKey();
                        int column = loc.getColumn();
                        // Without a unit context the row is -1, and that value is passed as is to
                        // getCellValue.
                        int row = context != null ? context.getRow() : -1;
                        value = form.getCellValue(gridKey, row, column);
                    }
                    else
                    {
                        if(form.findComponent(tempValue) != null)
                        {
                            value = form.getValue(tempValue);
                        }
                    }
                    // A dictionary item value is reduced to its OID, so the stored value is the
                    // identifier rather than the item object.
                    if (value instanceof ItemData){
                        value = ((ItemData) value).getOID();
                    }
                    break;
                case 1: // 公式
                    // The location context is built lazily, once per refresh, and shared by all
                    // formula parameters. Without a unit context, ctx stays null in the eval call.
                    if(ctx == null && context != null )
                    {
                        ctx = new SimpleLocationCtxHack(context.getGridKey(), context.getRow(), context.getColumn());
                    }
                    value = form.eval(0, tempValue, null, ctx);
                    break;
                case 2: // 常量
                    value = tempValue;
                    break;
                // An unknown type still adds a null value and its data type, which keeps positions
                // aligned.
                default:
                    break;
            }
            
            values.add(value);
            dataTypes.add(fvalue.getDataType());
        }
        
        // Marks the first load as done, which lets an all-constant filter skip later refreshes.
        bLoaded = true;
        return true;
    }
    
    public void setFilterValue(List<FilterValue> filterValues)
    {
        this.filterValues = filterValues;

        //(预先做内部优化判定,仅常量方式时不需要重新刷新)
        for (FilterValue fv : this.filterValues)
        {
            // Example: types [2,0] leave alwaysLoad false but clear isAllConst. Types [2,1,0] stop
            // at the formula with alwaysLoad true.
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
        if (obj == null || !(obj instanceof CustomFilter))
        {
            return false;
        }
        CustomFilter tmp = (CustomFilter)obj;
        
        // Equality depends only on the item key, compared case-insensitively, and the filter
        // index. Parameters and condition are not compared.
        if (tmp.getItemKey().equalsIgnoreCase(itemKey) && tmp.getFilterIndex() == filterIndex)
        {
            return true;
        }
        
        return false;
    }
}
