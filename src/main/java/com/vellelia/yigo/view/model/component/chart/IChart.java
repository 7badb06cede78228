/*
 * Declares a chart component that holds a ChartDataModel and has a separate build step.
 */
package com.vellelia.yigo.view.model.component.chart;

import com.vellelia.yigo.view.model.base.IComponent;

public interface IChart extends IComponent {
    //设置数据模型
    public void setModel(ChartDataModel model);

    //获取数据模型
    public ChartDataModel getModel();

    public void build();

}
