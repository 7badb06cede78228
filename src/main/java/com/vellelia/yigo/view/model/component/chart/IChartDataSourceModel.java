/*
 * Declares a chart data source that exposes its JSON form and the DataTable behind it.
 */
package com.vellelia.yigo.view.model.component.chart;

import com.vellelia.yigo.struct.datatable.DataTable;

import org.json.JSONObject;

public interface IChartDataSourceModel {

    public JSONObject toJSON() throws Throwable;
    
    public DataTable getDataTable();
}
