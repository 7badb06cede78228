/*
 * Declares what a dictionary item filter offers the view: its condition text, a refresh step that
 * rebuilds its parameter values from a form and a unit context, its item key, and an optional
 * dependency.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

import com.vellelia.yes.view.dependency.FilterDependency;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.view.model.IForm;
import com.vellelia.yigo.view.model.unit.context.IUnitContext;

public interface IDictFilter extends IItemFilter
{
    /**
     * 获取Condition
     * @return Condition
     */
    public String getCondition();
    
    /**
     * 刷新FilterValue
     * @param context
     * @param view
     * @return 是否进行了刷新
     * @throws Throwable
     */
    public boolean refreshFilterValue(IUnitContext context, IForm view) throws Throwable;
    
    public String getItemKey();
    
    /**
     * With a null dependency, the filters shown refresh by their own loaded and constant flags
     * alone.
     */
    public void setDependency(FilterDependency filterDependency);
    
    public FilterDependency getDependency();
}
