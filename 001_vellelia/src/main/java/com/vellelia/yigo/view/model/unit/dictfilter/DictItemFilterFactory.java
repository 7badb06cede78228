/*
 * Builds the runtime dictionary filters for one field from its filter metadata. Each public
 * getFilters walks a collection of item filters, and the private overload turns every condition
 * inside one item filter into a filter object through createFilter, numbering them from zero.
 * createFilter picks the concrete class by condition type and fills in the keys, the condition
 * text, the value list converted by genFilterValue and an optional dependency. The item key and
 * index assigned here are what the filters' equals methods compare.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilterValue;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.model.IForm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DictItemFilterFactory
{
    /**
     * Skips empty item filters and passes no fallback item key, so each item filter must carry its
     * own key. Returns null when the collection is null or every entry is empty; otherwise it
     * returns one flat list of all conditions.
     */
    public static List<IDictFilter> getFilters(IForm form, String pos, MetaItemFilterCollection metaFilters) throws Throwable
    {
        List<IDictFilter> fliters = null;
        
        if (metaFilters != null)
        {
            Iterator<MetaItemFilter> iterator = metaFilters.iterator();
            while (iterator.hasNext())
            {
                MetaItemFilter itemFilter = iterator.next();
                if (!itemFilter.isEmpty())
                {
                    if (fliters == null)
                    {
                        fliters = new ArrayList<IDictFilter>();
                    }
                    fliters.addAll(getFilters(form, pos, itemFilter, null));
                }
            }
        }
        
        return fliters;
    }
    
    
    /**
     * Unlike the overload above, empty item filters are not skipped, and itemKey serves as the
     * fallback for item filters without their own key. The list is created at the first item, so
     * the result is null only when the collection is null or has no items.
     */
    public static List<IDictFilter> getFilters(IForm form, String pos, MetaItemFilterCollection metaFilters, String itemKey) throws Throwable
    {
        List<IDictFilter> fliters = null;
        
        if (metaFilters != null)
        {
            Iterator<MetaItemFilter> iterator = metaFilters.iterator();
            while (iterator.hasNext())
            {
                MetaItemFilter itemFilter = iterator.next();
                
                if (fliters == null)
                {
                    fliters = new ArrayList<IDictFilter>();
                }
                List<IDictFilter> itemFilters = getFilters(form, pos, itemFilter, itemKey);
                // The private builder returns null for an item filter with no conditions, and such
                // results are skipped.
                if (itemFilters != null)
                {
                    fliters.addAll(itemFilters);
                }
            }
        }
        
        return fliters;
    }
    
    private static List<IDictFilter> getFilters(IForm form, String pos, MetaItemFilter metaFilter, String refItemKey) throws Throwable
    {
        List<IDictFilter> fliters = null;
        
        if (metaFilter != null)
        {
            Iterator<MetaFilter> iterator = metaFilter.iterator(); 
            
            String itemKey = metaFilter.getItemKey();
            // A blank or missing key on the item filter falls back to the caller's key.
            if (itemKey == null || itemKey.isEmpty())
            {
                itemKey = refItemKey;
            }
            
            // Position counter per item filter: its conditions get 0, 1, 2 and so on, and the
            // count restarts at 0 for the next item filter.
            int index = 0;
            while (iterator.hasNext())
            {
                MetaFilter metaConditionFilter = iterator.next();
                
                IDictFilter filter = createFilter(form, itemKey, pos, metaConditionFilter, index++);
                
                if (fliters == null)
                {
                    fliters = new ArrayList<IDictFilter>();
                }
                fliters.add(filter);
            }
        }
        
        return fliters;
    }
    
    /**
     * Returns null when the condition lists no depended fields, which leaves the filter on its
     * no-dependency refresh rules.
     */
    private static FilterDependency getDependency(IForm form, MetaFilter filter) throws Throwable
    {
        FilterDependency dependency = null;
        List<String> fields = filter != null ? filter.getDependedFields() : null;
        if(fields != null && fields.size() > 0)
        {
            dependency = new FilterDependency();
            dependency.setDependedFields(filter.getDependedFields());
        }
        return dependency;
    }
    
    /**
     * key is the pos argument from getFilters and becomes the filter's field key.
     */
    private static IDictFilter createFilter(IForm form, String itemKey, String key, MetaFilter metaConditionFilter, int index) throws Throwable
    {
        IDictFilter filter = null;
        
        int type = metaConditionFilter.getType();
        
        // Only types 0, 2 and 3 are accepted. Any other type, 1 included, raises ViewException
        // code 112 with the type in its message.
        switch(type)
        {
            case 0: // 字段值过滤
                FieldValueFilter fvFilter = new FieldValueFilter();
                fvFilter.setOp(metaConditionFilter.getOp());
                fvFilter.setCondition(metaConditionFilter.getCondition());
                fvFilter.setItemKey(itemKey);
                fvFilter.setCondition(metaConditionFilter.getCondition());
                fvFilter.setFormKey(form.getKey());
                fvFilter.setFieldKey(key);
                fvFilter.setFilterIndex(index);
                fvFilter.setFilterValue(genFilterValue(metaConditionFilter));
                fvFilter.setDependency(getDependency(form, metaConditionFilter));
                
                filter = fvFilter;
                break;
            case 2: // 数据集过滤
                DataSetFilter dataSetFilter = new DataSetFilter();
                dataSetFilter.setItemKey(itemKey);
                dataSetFilter.setCondition(metaConditionFilter.getCondition());
                dataSetFilter.setFormKey(form.getKey());
                dataSetFilter.setFieldKey(key);
                dataSetFilter.setFilterIndex(index);
                dataSetFilter.setFilterValue(genFilterValue(metaConditionFilter));
                dataSetFilter.setDependency(getDependency(form, metaConditionFilter));
                
                filter = dataSetFilter;
                break;
            case 3: // 自定义过滤
                CustomFilter customFilter = new CustomFilter();
                customFilter.setItemKey(itemKey);
                customFilter.setCondition(metaConditionFilter.getCondition());
                customFilter.setFormKey(form.getKey());
                customFilter.setFieldKey(key);
                customFilter.setFilterIndex(index);
                customFilter.setFilterValue(genFilterValue(metaConditionFilter));
                customFilter.setDependency(getDependency(form, metaConditionFilter));
                
                filter = customFilter;
                break;
            default:
                throw new ViewException(112, "MetaFilter" + ViewException.formatMessage(form, 112, type));
        }
        
        return filter;
    }
    
    /**
     * Copies each metadata value into a FilterValue in iteration order. A condition with no values
     * gives an empty list, so the filter resolves nothing and counts as all-constant.
     */
    private static List<FilterValue> genFilterValue(MetaFilter metaConditionFilter)
    {
        List<FilterValue> filterValues = new ArrayList<FilterValue>();
        Iterator<MetaFilterValue> iterator = metaConditionFilter.iterator();
        
        while (iterator.hasNext())
        {
            MetaFilterValue metaFilterValue = iterator.next();
            FilterValue filterValue = new FilterValue();
            filterValue.setType(metaFilterValue.getType());
            filterValue.setRefValueKey(metaFilterValue.getRefValueKey());
            filterValue.setFieldKey(metaFilterValue.getFieldKey());
            filterValue.setParaValue(metaFilterValue.getParaValue());
            filterValue.setDataType(metaFilterValue.getDataType());
            
            filterValues.add(filterValue);
        }
        
        return filterValues;
    }
}
